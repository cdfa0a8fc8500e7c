// Stands in for GSYVideoPlayer's IPlayerManager (not served).
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Makes and owns the media player of one video.
 */
public interface IPlayerManager {

    /** Makes the media player and sets its source; a source that cannot be opened throws. */
    void initVideoPlayer(Context context, String url) throws IOException;

    IMediaPlayer getMediaPlayer();

    void release();
}
