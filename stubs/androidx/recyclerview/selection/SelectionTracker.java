// Stands in for androidx.recyclerview:recyclerview-selection's SelectionTracker (not served).
package androidx.recyclerview.selection;

import androidx.annotation.Nullable;

/**
 * Keeps which items of a RecyclerView are selected.
 */
public abstract class SelectionTracker<K> {

    /** True if the item with this key is selected. */
    public abstract boolean isSelected(@Nullable K key);
}
