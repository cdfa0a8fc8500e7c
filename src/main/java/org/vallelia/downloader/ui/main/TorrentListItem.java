/*
 * Copies the fields that a list row shows from a TorrentInfo snapshot. Identity is the torrent id
 * alone, through equals and hashCode, while equalsContent also compares every shown field.
 * Together they tell whether two rows are the same torrent and whether its row has changed.
 */
package org.vallelia.downloader.ui.main;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.TorrentStateCode;

/**
 * A row of the torrent lists. Rows are the same item when their torrent ids are equal;
 * equalsContent tells whether a row must be drawn again.
 */
public class TorrentListItem {
    @NonNull
    public String torrentId;
    public String name;
    public TorrentStateCode stateCode;
    public int progress;
    public long totalBytes;
    public long receivedBytes;
    public long downloadSpeed;
    public long uploadSpeed;
    public String pathName;
    public String shareMagnet;

    /**
     * Values are copied once here, so a later TorrentInfo needs a new item before its changes
     * show.
     */
    public TorrentListItem(@NonNull TorrentInfo info) {
        torrentId = info.torrentId;
        name = info.name;
        stateCode = info.stateCode;
        progress = info.progress;
        totalBytes = info.totalBytes;
        receivedBytes = info.receivedBytes;
        downloadSpeed = info.downloadSpeed;
        uploadSpeed = info.uploadSpeed;
        pathName = info.pathName;
        shareMagnet = info.shareMagnet;
    }

    public boolean equalsContent(TorrentListItem o) {
        // Starts with equals, so items for different torrents never match in content. name,
        // pathName and shareMagnet may be null, so they are compared through Objects.equals.
        return equals(o) && progress == o.progress && totalBytes == o.totalBytes &&
                receivedBytes == o.receivedBytes && downloadSpeed == o.downloadSpeed &&
                uploadSpeed == o.uploadSpeed && stateCode == o.stateCode &&
                Objects.equals(name, o.name) && Objects.equals(pathName, o.pathName) &&
                Objects.equals(shareMagnet, o.shareMagnet);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TorrentListItem))
            return false;
        // torrentId is marked @NonNull, so it is compared without a null check.
        return torrentId.equals(((TorrentListItem) o).torrentId);
    }

    @Override
    public int hashCode() {
        return torrentId.hashCode();
    }
}
