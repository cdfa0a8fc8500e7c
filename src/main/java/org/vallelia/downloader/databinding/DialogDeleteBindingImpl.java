/*
 * Fills DialogDeleteBinding's fields from a dialog_delete view tree. mapBindings walks the tree
 * once and returns the root in slot 0 and the four views at the slots listed in sViewsWithIds. The
 * constructor then casts each slot into its field. With no variables and no observed fields, the
 * binding's only state is one dirty bit, set by invalidateAll and cleared by executeBindings.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

/**
 * Binds dialog_delete, which has no variables: the dialog sets the listeners itself.
 */
public class DialogDeleteBindingImpl extends DialogDeleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_delete_task, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.tv_delete_file, 3);
        sViewsWithIds.put(R.id.tv_cacel, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDeleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogDeleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order (line, tvCacel, tvDeleteFile, tvDeleteTask),
        // so the slots come out as 2, 4, 3, 1 rather than in ascending order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was needed only while mapping, so it is cleared before setRootTag stores
        // the binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending so that a first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and stores nothing, because the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does; after it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
