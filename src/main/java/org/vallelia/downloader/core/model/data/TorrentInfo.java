/*
 * Carries a snapshot of one torrent for the lists. The identity fields are fixed at construction.
 * The live figures, such as state, progress and speeds, are public mutable fields that are
 * assigned after the object is built.
 */
package org.vallelia.downloader.core.model.data;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

import org.vallelia.downloader.core.model.data.metainfo.BencodeFileItem;

/**
 * What the lists show of a torrent at one moment.
 */
public class TorrentInfo {
    public final String torrentId;
    public final String name;
    public final long dateAdded;
    public final String error;
    public final List<BencodeFileItem> files;
    /**
     * Starts at UNKNOWN, so a snapshot whose state was never assigned still compares and prints
     * without a null state.
     */
    public TorrentStateCode stateCode = TorrentStateCode.UNKNOWN;
    /** Percent, 0 to 100. */
    public int progress;
    public long receivedBytes;
    public long totalBytes;
    /** Bytes per second. */
    public long downloadSpeed;
    public long uploadSpeed;
    public String pathName;
    public String shareMagnet;

    public TorrentInfo(String id, String name, long dateAdded, String error, List<BencodeFileItem> files) {
        this.torrentId = id;
        this.name = name;
        this.dateAdded = dateAdded;
        this.error = error;
        this.files = files;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TorrentInfo))
            return false;
        TorrentInfo that = (TorrentInfo) o;
        // Also compares the mutable figures, so one changed speed reading makes two snapshots of
        // the same torrent unequal.
        return dateAdded == that.dateAdded && progress == that.progress &&
                receivedBytes == that.receivedBytes &&
                totalBytes == that.totalBytes && downloadSpeed == that.downloadSpeed &&
                uploadSpeed == that.uploadSpeed &&
                stateCode == that.stateCode && Objects.equals(torrentId, that.torrentId) &&
                Objects.equals(name, that.name) && Objects.equals(error, that.error) &&
                Objects.equals(files, that.files) && Objects.equals(pathName, that.pathName) &&
                Objects.equals(shareMagnet, that.shareMagnet);
    }

    @Override
    public int hashCode() {
        // Hashes only some of the fields that equals compares, so equal objects still get equal
        // hashes. Changing progress or receivedBytes while the object sits in a hash set changes
        // its hash.
        return Objects.hash(torrentId, name, stateCode, progress, receivedBytes, totalBytes);
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out dateAdded, files, pathName and shareMagnet.
        return "TorrentInfo{torrentId='" + torrentId + "', name='" + name + "', stateCode=" +
                stateCode + ", progress=" + progress + ", receivedBytes=" + receivedBytes +
                ", totalBytes=" + totalBytes + ", downloadSpeed=" + downloadSpeed +
                ", uploadSpeed=" + uploadSpeed + ", error='" + error + "'}";
    }
}
