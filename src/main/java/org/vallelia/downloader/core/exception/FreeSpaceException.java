/*
 * A checked exception that carries a message; it is raised when the save folder has too little
 * room for the chosen files.
 */
package org.vallelia.downloader.core.exception;

/**
 * The save folder has less free space than the chosen files need.
 */
public class FreeSpaceException extends Exception {
    public FreeSpaceException(String message) {
        super(message);
    }
}
