/*
 * Turns an inflated fragment_finished layout into a binding. The static id-to-slot map tells
 * mapBindings where each view goes, and the private constructor hands slots 1 to 4 to the parent's
 * fields. The only state is the dirty-flag word. As the layout declares no variables,
 * invalidateAll only sets one bit, a binding pass clears it, and no view is ever changed.
 */
package org.vallelia.downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

/**
 * Maps the fragment_finished views into their fields. There are no variables or observed fields,
 * so a binding pass only clears the flags.
 */
public class FragmentFinishedBindingImpl extends FragmentFinishedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout, which is not in this map. 5 slots are passed to
        // mapBindings below because the highest index is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.torrent_list, 2);
        sViewsWithIds.put(R.id.empty_view_torrent_list, 3);
        sViewsWithIds.put(R.id.init_progress, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 5 views, indexed by the
        // slots given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is none here. Each
        // cast must match the view class used in the layout, or a ClassCastException is thrown
        // while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (org.vallelia.downloader.ui.customviews.EmptyRecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view, so a later lookup on that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first frame runs executeBindings, which here only resets
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for a full rebind; it replaces the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from invalidateAll, until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Taken under the same lock as invalidateAll, so a flag set on another thread is not
            // half-written.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
