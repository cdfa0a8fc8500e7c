// Stands in for androidx.recyclerview:recyclerview-selection's ItemKeyProvider (not served).
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps between adapter positions and selection keys.
 */
public abstract class ItemKeyProvider<K> {

    /** Keys are available for every position, not only for views bound on screen. */
    public static final int SCOPE_MAPPED = 0;

    /** Only the mapped scope, the one this app uses, is supported. */
    protected ItemKeyProvider(int scope) {
        // Every other scope throws here, SCOPE_CACHED too, which the library accepts.
        if (scope != SCOPE_MAPPED) {
            throw new IllegalArgumentException("Unsupported scope: " + scope);
        }
    }

    /** The key of the item at the position, or null if there is none. */
    @Nullable
    public abstract K getKey(int position);

    /** The position of the item with the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(@NonNull K key);
}
