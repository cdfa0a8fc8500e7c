/*
 * Binds the feed-item row layout by walking the inflated view tree once, placing the views with
 * ids title, pub_date and menu into a four-slot array and handing them to the superclass, while
 * the root RelativeLayout is kept in its own field. The binding holds no variables or observed
 * fields, so a single dirty bit is its only state. invalidateAll sets that bit and asks for a
 * rebind, hasPendingBindings reports it, and executeBindings only clears it.
 */
package org.vallelia.downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public class ItemFeedItemsListBindingImpl extends ItemFeedItemsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. The constructor casts slots 1 and 2 to
        // TextView and slot 3 to ImageButton, so these indices must stay in step with those casts.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.pub_date, 2);
        sViewsWithIds.put(R.id.menu, 3);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemFeedItemsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4: slot 0 for the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFeedItemsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings read from the root. setRootTag then
        // records this binding on root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used here. The field starts with every bit set, and this resets it
                // to the one bit that marks a pending rebind.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there is nothing observed and no change
        // can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
