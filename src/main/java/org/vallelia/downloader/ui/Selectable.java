package org.vallelia.downloader.ui;

/**
 * Two-way mapping between an item's key and its list position.
 */
public interface Selectable<T> {
    // get item index position via its key
    int getItemPosition(T key);

    // get item key via its index position
    T getItemKey(int position);
}
