// Stands in for androidx.recyclerview:recyclerview-selection's ItemDetailsLookup (not served).
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Finds the item under a touch event.
 */
public abstract class ItemDetailsLookup<K> {

    /** The item under the event, or null if the event is not over an item. */
    @Nullable
    public abstract ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    /**
     * The position and selection key of one item.
     */
    public abstract static class ItemDetails<K> {

        public abstract int getPosition();

        @Nullable
        public abstract K getSelectionKey();
    }
}
