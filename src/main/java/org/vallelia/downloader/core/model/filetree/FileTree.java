/*
 * Builds a torrent's file tree from nodes that know their parent and keep their children by name.
 * A folder's size is computed from its files on every call rather than stored. The type parameter
 * is the concrete subclass, so getParent and getChild return it without casts.
 */
package org.vallelia.downloader.core.model.filetree;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of a torrent's file tree: a folder with children, or a file with the index it has in
 * the torrent.
 */
public class FileTree<F extends FileTree<F>> implements FileNode {
    public static final String ROOT = "/";

    protected final int index;
    protected final String name;
    protected final long size;
    protected final Type type;
    protected final F parent;
    /**
     * Keyed by name in insertion order. Adding a second child with an existing name replaces the
     * first.
     */
    private final Map<String, F> children = new LinkedHashMap<>();

    public FileTree(@NonNull String name, long size, @NonNull Type type) {
        // Nodes built without an index get -1.
        this(-1, name, size, type, null);
    }

    public FileTree(@NonNull String name, long size, @NonNull Type type, F parent) {
        this(-1, name, size, type, parent);
    }

    public FileTree(int index, @NonNull String name, long size, @NonNull Type type, F parent) {
        this.index = index;
        this.name = name;
        this.size = size;
        this.type = type;
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Type getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    /**
     * A file's size, or the sum of a folder's files.
     */
    public long getSize() {
        // Recurses through all descendants on each call. For example, a folder holding files of 3
        // and 5 bytes plus a subfolder with a 2-byte file returns 10. An empty folder returns 0.
        if (isFile())
            return size;
        long sum = 0;
        for (F child : children.values())
            sum += child.getSize();
        return sum;
    }

    public F getParent() {
        return parent;
    }

    public boolean isFile() {
        return type == Type.FILE;
    }

    public boolean contains(String name) {
        return children.containsKey(name);
    }

    public F getChild(String name) {
        return children.get(name);
    }

    public void addChild(F child) {
        children.put(child.getName(), child);
    }
}
