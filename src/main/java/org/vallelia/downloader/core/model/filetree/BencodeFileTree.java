/*
 * Binds FileTree's self type to this class, so parent and child lookups return BencodeFileTree.
 * Each constructor passes straight to FileTree, and the ones without an index leave it at -1.
 */
package org.vallelia.downloader.core.model.filetree;

import androidx.annotation.NonNull;

/**
 * The file tree of a decoded torrent, before it is added.
 */
public class BencodeFileTree extends FileTree<BencodeFileTree> {
    public BencodeFileTree(@NonNull String name, long size, @NonNull Type type) {
        super(name, size, type);
    }

    public BencodeFileTree(@NonNull String name, long size, @NonNull Type type,
                           BencodeFileTree parent) {
        super(name, size, type, parent);
    }

    public BencodeFileTree(int index, @NonNull String name, long size, @NonNull Type type,
                           BencodeFileTree parent) {
        super(index, name, size, type, parent);
    }
}
