package org.vallelia.downloader.core.model.data;

/**
 * The once-a-second tick of the session; its listeners read the engine's state themselves.
 */
public class SessionStats {
}
