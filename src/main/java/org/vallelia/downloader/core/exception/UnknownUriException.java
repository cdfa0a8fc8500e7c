/*
 * A checked exception with a message, raised for a Uri that cannot be mapped to a directory path.
 */
package org.vallelia.downloader.core.exception;

/**
 * A Uri whose scheme or form the app cannot turn into a path.
 */
public class UnknownUriException extends Exception {
    public UnknownUriException(String message) {
        super(message);
    }
}
