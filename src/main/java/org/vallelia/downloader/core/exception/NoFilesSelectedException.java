/*
 * A checked exception with no message, raised when an add has an empty file selection.
 */
package org.vallelia.downloader.core.exception;

/**
 * A torrent is added with none of its files chosen.
 */
public class NoFilesSelectedException extends Exception {
    public NoFilesSelectedException() {
    }
}
