/*
 * Connects the views of the torrent download list item to the fields of its binding. A static
 * table gives each view ID a slot, mapBindings fills a 14-slot array from the inflated root, and
 * the private constructor casts each slot into the matching superclass parameter. Slot 0 is the
 * root and ends up in swipeLayout. Nothing is bound as a variable or observed field, so the dirty
 * flag only records that a rebind was requested, and executeBindings just clears it.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public class ItemTorrentDownloadListBindingImpl extends ItemTorrentDownloadListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID in the layout to its index in the bindings array; index 0 is not listed
     * because the constructor reads that slot as the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The indices run from 1 to 13 with no gaps, and together with root slot 0 they give the
        // count of 14 passed to mapBindings.
        sViewsWithIds.put(R.id.delete_layout, 1);
        sViewsWithIds.put(R.id.layout_clear, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
        sViewsWithIds.put(R.id.layout_delete, 4);
        sViewsWithIds.put(R.id.iv_delete, 5);
        sViewsWithIds.put(R.id.linear, 6);
        sViewsWithIds.put(R.id.pause, 7);
        sViewsWithIds.put(R.id.imageView, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.status, 10);
        sViewsWithIds.put(R.id.download_counter, 11);
        sViewsWithIds.put(R.id.tv_speed, 12);
        sViewsWithIds.put(R.id.progress, 13);
    }

    public ItemTorrentDownloadListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must be one larger than the highest index in sViewsWithIds, so a new entry at
        // index 14 needs this raised to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemTorrentDownloadListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Slots are passed in the superclass's parameter order, not
        // index order; for example bindings[11], from R.id.download_counter, is the second view
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (org.vallelia.downloader.ui.customviews.recyclerview.SwipeRevealLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the plain tag of the root view once mapBindings has placed it in slot 0.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings stays true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is a single dirty bit because nothing is bound, and the assignment
                // replaces any earlier value rather than OR-ing into it.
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
        // Neither argument is read, and every id reports success.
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
            // Resetting the flag to zero is the entire rebind; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
