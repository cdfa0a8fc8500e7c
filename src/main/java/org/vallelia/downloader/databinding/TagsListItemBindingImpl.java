/*
 * Fills the color and name fields of the tag list binding from a 3-slot array that mapBindings
 * builds from the inflated root, and keeps the root RelativeLayout in a private field because the
 * superclass declares none. Slots 1 and 2 come from the view-ID table, and slot 0 is the root.
 * With nothing bound, the dirty flag only marks a requested rebind, which executeBindings clears.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public class TagsListItemBindingImpl extends TagsListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices 1 and 2 plus root slot 0 give the count of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.color, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    /**
     * Holds slot 0, the root, which the superclass does not expose.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TagsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TagsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (org.vallelia.downloader.ui.customviews.ColorView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is cast to RelativeLayout, so the root element of tags_list_item must be a
        // RelativeLayout or this cast fails.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has located it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Neither argument is read, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; neither view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
