// Stands in for GSYVideoPlayer's IjkPlayerManager (not served).
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a video with IjkMediaPlayer.
 */
public class IjkPlayerManager implements IPlayerManager {

    private IjkMediaPlayer mediaPlayer;

    @Override
    public void initVideoPlayer(Context context, String url) throws IOException {
        // Unlike GSYVideoPlayer's manager, this stub sets no ijkplayer options, only the source.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(url);
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
