// Stands in for androidx.recyclerview:recyclerview-selection's MutableSelection (not served).
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of selected keys that the caller fills, iterated in the order they were added.
 */
public class MutableSelection<K> implements Iterable<K> {

    private final Set<K> mSelection = new LinkedHashSet<>();

    /** Adds the key; returns false if it was already selected. */
    public boolean add(@NonNull K key) {
        return mSelection.add(key);
    }

    @NonNull
    @Override
    public Iterator<K> iterator() {
        return mSelection.iterator();
    }
}
