/*
 * Concrete binding for the file list layout, with no variables and no observed fields; its only
 * binding sets the list's bottom padding. The constructor maps the layout's four views into slots,
 * clears the tags used for that mapping and marks the binding dirty. The scheduled executeBindings
 * then applies the padding once and resets the flag.
 */
package org.vallelia.downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.EmptyRecyclerView;

public class ActivityFileListBindingImpl extends ActivityFileListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar and the empty view are found by id into slots 2 and 3. Slots 0 and 1, the
        // ConstraintLayout and the list, are found through their view tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    /**
     * -1 has every bit set until invalidateAll narrows it to 0x1, the only bit that
     * executeBindings checks.
     */
    private long mDirtyFlags = -1L;

    public ActivityFileListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFileListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (EmptyRecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        // The tags used to locate these views are cleared once the views have been found.
        this.coordinatorLayout.setTag(null);
        this.fileList.setTag(null);
        setRootTag(root);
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
        return variableSet;
    }

    /**
     * The local field count is 0, so there is no observed field to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting the flags together under the lock keeps a rebind requested
            // during execution from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getDimension returns pixels. If fab_size is 56px and fab_margin is 16px, the list gets
        // 72px of bottom padding, and it is applied again only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                // leave room below the list for the floating action button
                ViewBindingAdapter.setPaddingBottom(this.fileList, this.fileList.getResources().getDimension(R.dimen.fab_size) + this.fileList.getResources().getDimension(R.dimen.fab_margin));
        }
    }
}
