/*
 * Fills the eleven view fields of the finished-torrent list binding from an 11-slot array that
 * mapBindings builds by walking the inflated root. The static table assigns slots 1 to 10 by view
 * ID, slot 0 is the root SwipeRevealLayout, and the constructor casts each slot in superclass
 * parameter order. With no variables or observed fields, the dirty flag only marks a requested
 * rebind, and executeBindings clears it.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public class ItemTorrentFinishedListBindingImpl extends ItemTorrentFinishedListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices 1 to 10 plus root slot 0 account for the 11 passed to mapBindings; the share and
        // delete views occupy indices 2 to 5.
        sViewsWithIds.put(R.id.delete_layout, 1);
        sViewsWithIds.put(R.id.layout_share, 2);
        sViewsWithIds.put(R.id.iv_share, 3);
        sViewsWithIds.put(R.id.layout_delete, 4);
        sViewsWithIds.put(R.id.iv_delete, 5);
        sViewsWithIds.put(R.id.linear, 6);
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.download_counter, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }

    public ItemTorrentFinishedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must be one more than the highest index in the table, so adding a view at
        // index 11 means raising this to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemTorrentFinishedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order: for example, bindings[9]
        // (download_counter) is the second argument and bindings[3] (iv_share) is the fifth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (org.vallelia.downloader.ui.customviews.recyclerview.SwipeRevealLayout) bindings[0]
            );
        // Clears the root's plain tag once the view has been located.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Starts out dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only dirty bit, and it overwrites rather than combines with earlier
                // bits.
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
        // The id and value are ignored, and true is returned for every call.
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
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
