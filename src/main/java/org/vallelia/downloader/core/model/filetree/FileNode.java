/*
 * A minimal view of a tree entry: its name and whether it is a folder or a file.
 */
package org.vallelia.downloader.core.model.filetree;

/**
 * A named entry of a file tree: a folder or a file.
 */
public interface FileNode {
    enum Type {
        DIR,
        FILE
    }

    String getName();

    Type getType();
}
