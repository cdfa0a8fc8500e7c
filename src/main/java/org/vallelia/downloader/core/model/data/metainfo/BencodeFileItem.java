/*
 * Holds one file of a torrent as an immutable value. Sorting orders files by path, while index
 * keeps the position the file had in the torrent's list.
 */
package org.vallelia.downloader.core.model.data.metainfo;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A file of a torrent: its path inside the torrent ('/' between folders), index and size.
 */
public class BencodeFileItem implements Comparable<BencodeFileItem> {
    private final String path;
    private final int index;
    private final long size;

    public BencodeFileItem(String path, int index, long size) {
        this.path = path;
        this.index = index;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int compareTo(@NonNull BencodeFileItem another) {
        // Orders by plain String comparison of the whole path. So "dir/x" comes before "dir2/y",
        // because '/' (47) sorts below '2' (50). Upper-case names come before lower-case ones.
        return path.compareTo(another.path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BencodeFileItem))
            return false;
        BencodeFileItem that = (BencodeFileItem) o;
        return index == that.index && size == that.size && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, index, size);
    }

    @NonNull
    @Override
    public String toString() {
        return "BencodeFileItem{path='" + path + "', index=" + index + ", size=" + size + '}';
    }
}
