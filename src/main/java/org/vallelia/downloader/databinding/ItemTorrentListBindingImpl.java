/*
 * Fills the thirteen view fields of the torrent list binding from a 13-slot array that mapBindings
 * builds from the inflated root. The static table gives slots 1 to 12 by view ID, slot 0 is the
 * root SwipeRevealLayout, and the constructor casts each slot in superclass parameter order. With
 * nothing bound, the dirty flag only tracks a requested rebind, and executeBindings resets it.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public class ItemTorrentListBindingImpl extends ItemTorrentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices 1 to 12 plus root slot 0 make up the 13 passed to mapBindings.
        sViewsWithIds.put(R.id.delete_layout, 1);
        sViewsWithIds.put(R.id.linear, 2);
        sViewsWithIds.put(R.id.indicator_cur_open_torrent, 3);
        sViewsWithIds.put(R.id.pause, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.status, 8);
        sViewsWithIds.put(R.id.download_upload_speed, 9);
        sViewsWithIds.put(R.id.download_counter, 10);
        sViewsWithIds.put(R.id.peers, 11);
        sViewsWithIds.put(R.id.error, 12);
    }

    public ItemTorrentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length must exceed the highest table index by one, so adding index 13 needs
        // this raised to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemTorrentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in superclass parameter order, not slot order: bindings[10]
        // (download_counter) comes second and bindings[9] (download_upload_speed) comes third.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (org.vallelia.downloader.ui.customviews.recyclerview.SwipeRevealLayout) bindings[0]
            );
        // Clears the root's plain tag after mapBindings has found it.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so pending bindings are reported until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is one dirty bit, written by plain assignment.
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
        // No argument is read, and true is returned for every id.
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
            // Resetting the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
