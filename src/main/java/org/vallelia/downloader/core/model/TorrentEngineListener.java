/*
 * Callbacks the torrent engine makes on its own threads, one per event, with each torrent named by
 * its string id.
 */
package org.vallelia.downloader.core.model;

import org.vallelia.downloader.core.model.data.SessionStats;
import org.vallelia.downloader.core.model.data.TorrentStateCode;

/**
 * Events of the torrent engine. They arrive on the engine's own threads, never the main one.
 */
public interface TorrentEngineListener {
    /**
     * Every method has an empty default body, so a listener overrides only the events it needs, as
     * the listeners in TorrentInfoProvider do.
     */
    default void onTorrentAdded(String id) {
    }

    default void onTorrentStateChanged(String id, TorrentStateCode prevState, TorrentStateCode curState) {
    }

    default void onTorrentPaused(String id) {
    }

    default void onTorrentRemoved(String id) {
    }

    /** A stored torrent could not be started again when the engine started. */
    default void onRestoreSessionError(String id) {
    }

    default void onTorrentError(String id, Exception error) {
    }

    /** Once a second while the engine runs. */
    default void onSessionStats(SessionStats stats) {
    }
}
