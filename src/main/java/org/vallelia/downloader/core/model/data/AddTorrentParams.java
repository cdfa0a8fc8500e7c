/*
 * An immutable bundle of one decoded torrent and the user's choices for adding it. Every field is
 * final and set once by the constructor. A null in a nullable field means the default described on
 * that field.
 */
package org.vallelia.downloader.core.model.data;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import org.vallelia.downloader.core.model.data.metainfo.TorrentMetaInfo;

/**
 * What TorrentEngine.addTorrent needs to add a decoded torrent.
 */
public class AddTorrentParams {
    @NonNull
    public final TorrentMetaInfo metaInfo;
    /** The magnet the metadata was fetched with; its peers and trackers are kept. */
    @Nullable
    public final String magnet;
    /** The name shown; the torrent's own name when null. */
    @Nullable
    public final String name;
    /** The folder to save into; the settings' saveTorrentsIn when null. */
    @Nullable
    public final Uri downloadPath;
    /** Indexes of the files to download; all of them when null. */
    @Nullable
    public final Set<Integer> selectedFiles;
    public final boolean sequentialDownload;
    public final boolean startAfterAdd;
    public final boolean firstLastPiecePriority;
    public final boolean ignoreFreeSpace;

    /**
     * Stores each argument as given, with no checks or copies. selectedFiles remains the caller's
     * own set and should not be changed after the call.
     */
    public AddTorrentParams(@NonNull TorrentMetaInfo metaInfo, @Nullable String magnet,
                            @Nullable String name, @Nullable Uri downloadPath,
                            @Nullable Set<Integer> selectedFiles, boolean sequentialDownload,
                            boolean startAfterAdd, boolean firstLastPiecePriority,
                            boolean ignoreFreeSpace) {
        this.metaInfo = metaInfo;
        this.magnet = magnet;
        this.name = name;
        this.downloadPath = downloadPath;
        this.selectedFiles = selectedFiles;
        this.sequentialDownload = sequentialDownload;
        this.startAfterAdd = startAfterAdd;
        this.firstLastPiecePriority = firstLastPiecePriority;
        this.ignoreFreeSpace = ignoreFreeSpace;
    }
}
