/*
 * Links a tag id to a torrent id; the pair is the key, so each link is stored at most once.
 */
package org.vallelia.downloader.core.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * Joins a tag to a torrent.
 */
@Entity(primaryKeys = {"tagId", "torrentId"})
public class TorrentTagInfo {
    public long tagId;
    @NonNull
    public String torrentId;

    public TorrentTagInfo(long tagId, @NonNull String torrentId) {
        this.tagId = tagId;
        this.torrentId = torrentId;
    }
}
