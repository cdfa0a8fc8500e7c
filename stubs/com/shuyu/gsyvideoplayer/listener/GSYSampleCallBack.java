// Stands in for GSYVideoPlayer's GSYSampleCallBack (not served).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Events of a video player; each does nothing unless overridden. The objects are the title and
 * the player.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}
