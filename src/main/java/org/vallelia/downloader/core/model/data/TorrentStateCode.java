/*
 * The states a torrent can show; UNKNOWN is where TorrentInfo starts.
 */
package org.vallelia.downloader.core.model.data;

/**
 * The state of a torrent as the lists show it.
 */
public enum TorrentStateCode {
    UNKNOWN,
    ERROR,
    CHECKING,
    DOWNLOADING_METADATA,
    DOWNLOADING,
    SEEDING,
    PAUSED,
    STOPPED,
    FINISHED
}
