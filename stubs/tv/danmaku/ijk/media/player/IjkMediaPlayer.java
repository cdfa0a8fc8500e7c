// Stands in for ijkplayer's IjkMediaPlayer (not served): the playing is handed on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays through Android's own MediaPlayer. A local path (or file:// URI) is opened here, so a
 * missing or unreadable file fails in setDataSource; other URIs go to MediaPlayer as they are.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private final MediaPlayer mMediaPlayer = new MediaPlayer();

    @Override
    public void setDataSource(String path) throws IOException {
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        } else if (path.contains("://")) {
            mMediaPlayer.setDataSource(path);
            return;
        }
        try (FileInputStream is = new FileInputStream(path)) {
            mMediaPlayer.setDataSource(is.getFD());
        }
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void release() {
        mMediaPlayer.release();
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    /** The duration and the video stream's size, as MediaPlayer reports them once prepared. */
    @Override
    public MediaInfo getMediaInfo() {
        // Always reports one video stream, with a size of 0 for audio-only media, unlike
        // ijkplayer, which lists each real stream with more keys.
        Bundle video = new Bundle();
        video.putString("type", "video");
        video.putInt("width", getVideoWidth());
        video.putInt("height", getVideoHeight());
        ArrayList<Bundle> streams = new ArrayList<>();
        streams.add(video);
        Bundle meta = new Bundle();
        meta.putLong("duration_us", mMediaPlayer.getDuration() * 1000L);
        meta.putParcelableArrayList("streams", streams);
        MediaInfo info = new MediaInfo();
        info.mMeta = new IjkMediaMeta();
        info.mMeta.mMediaMeta = meta;
        return info;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // A null listener here throws once the callback fires, unlike ijkplayer, which skips it;
        // the same holds for the error listener.
        mMediaPlayer.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }
}
