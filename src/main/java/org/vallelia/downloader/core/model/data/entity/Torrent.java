/*
 * Describes one stored torrent row. The constructor's fields record how the torrent was added. The
 * rest start at zero, false or null and are filled in as the download goes on. downComTime and
 * isSeed decide whether the DAO's downloading query or its finished query returns the row.
 */
package org.vallelia.downloader.core.model.data.entity;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A torrent kept in the database; its id is the info hash in hex.
 */
@Entity
public class Torrent {
    @PrimaryKey
    @NonNull
    public String id;
    public String name;
    /** The folder the torrent's data is saved in. */
    public Uri downloadPath;
    public long dateAdded;
    public String error;
    public boolean manuallyPaused;
    public boolean sequentialDownload;
    /** The magnet the torrent was added from, or null. */
    private String magnet;
    public boolean downloadingMetadata;
    public int visibility;
    public boolean firstLastPiecePriority;
    /** When the download completed, 0 while it has not. */
    public long downComTime;
    /** 1 when the torrent seeds after completion, else 0. */
    public int isSeed;
    public long receivedBytes;
    public long totalBytes;
    /** The downloaded file, or the torrent's folder when it has several files. */
    public String pathName;
    public String shareMagnet;
    public boolean isMagnet;

    /**
     * The id must not be null, since it is the primary key. The fields this constructor does not
     * take keep their zero, false or null values until assigned.
     */
    public Torrent(@NonNull String id, String magnet, Uri downloadPath, String name,
                   boolean manuallyPaused, long dateAdded, boolean sequentialDownload,
                   boolean firstLastPiecePriority) {
        this.id = id;
        this.magnet = magnet;
        this.downloadPath = downloadPath;
        this.name = name;
        this.manuallyPaused = manuallyPaused;
        this.dateAdded = dateAdded;
        this.sequentialDownload = sequentialDownload;
        this.firstLastPiecePriority = firstLastPiecePriority;
    }

    public String getMagnet() {
        return magnet;
    }
}
