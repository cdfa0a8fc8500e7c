/*
 * Holds one entry of a file manager listing as an immutable name, type and enabled flag, and
 * orders entries for display. The parent entry sorts first, and the rest sort by name with case
 * ignored. equals and hashCode use all three fields, while compareTo looks only at the names.
 */
package org.vallelia.downloader.ui.filemanager;

import androidx.annotation.NonNull;

import org.vallelia.downloader.core.model.filetree.FileNode;

/**
 * One row of the file manager: a folder or a file of the current folder. The parent entry is a
 * folder named "..".
 */
public class FileManagerNode implements FileNode, Comparable<FileManagerNode> {
    public static final String PARENT_DIR = "..";

    private final String name;
    private final Type type;
    private final boolean enabled;

    public FileManagerNode(@NonNull String name, @NonNull Type type, boolean enabled) {
        this.name = name;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Type getType() {
        return type;
    }

    public boolean isDirectory() {
        return type == Type.DIR;
    }

    /**
     * A disabled node is shown but cannot be chosen, as files are when choosing a folder.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The parent entry comes first, the rest by name, ignoring case.
     */
    @Override
    public int compareTo(@NonNull FileManagerNode another) {
        // Only names decide the order, so two nodes with the same name compare as 0 even when
        // their type or enabled flag differ.
        if (name.equals(another.name))
            return 0;
        // The parent entry goes before everything else, whatever the other name is.
        if (name.equals(PARENT_DIR))
            return -1;
        if (another.name.equals(PARENT_DIR))
            return 1;
        int cmp = name.compareToIgnoreCase(another.name);
        // Names that differ only in case get a fixed order from the case-sensitive compare; for
        // example "A.txt" comes before "a.txt" because 'A' is below 'a'.
        return cmp != 0 ? cmp : name.compareTo(another.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof FileManagerNode))
            return false;
        FileManagerNode node = (FileManagerNode) o;
        return enabled == node.enabled && name.equals(node.name) && type == node.type;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so nodes that are equal also have equal hashes.
        int result = name.hashCode();
        result = 31 * result + type.hashCode();
        return 31 * result + (enabled ? 1 : 0);
    }
}
