// Stands in for GSYVideoPlayer's GSYVideoManager (not served).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * Holds the one player that plays now; a new video releases the one before it.
 */
public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private IPlayerManager playerManager;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** The player of the current video, or null once released. */
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    /** Makes the player current, releasing the one before it. */
    public void setPlayer(IPlayerManager player) {
        releaseAllVideos();
        playerManager = player;
    }

    /** Releases the current player. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.playerManager != null) {
            manager.playerManager.release();
            manager.playerManager = null;
        }
    }
}
