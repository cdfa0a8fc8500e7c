/*
 * A checked exception whose message names the info hash of a torrent that is already present.
 */
package org.vallelia.downloader.core.exception;

/**
 * A torrent with the same info hash is already added.
 */
public class TorrentAlreadyExistsException extends Exception {
    public TorrentAlreadyExistsException(String message) {
        super(message);
    }
}
