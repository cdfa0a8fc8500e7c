// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a plain player view, no gestures or seek bar.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.io.IOException;

import org.vallelia.downloader.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Shows the layout of getLayoutId() (title, back, fullscreen and a surface_container) and plays
 * the video set up on it through GSYVideoManager's player, drawing it on a SurfaceView in the
 * surface container.
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout {

    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;
    private static final int CURRENT_STATE_ERROR = 7;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mTitleTextView;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private Surface mSurface;

    private String mUrl;
    private String mTitle;
    private int mEnlargeImageRes;
    private int mShrinkImageRes;
    private GSYSampleCallBack mVideoAllCallBack;
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private boolean mPauseBeforePrepared;

    /** fullFlag marks the full-screen copy of a player; this stand-in turns the activity instead. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    private void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        // A SurfaceView draws the video here, while the library's default render view is a
        // TextureView.
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurface = holder.getSurface();
                IMediaPlayer mediaPlayer = currentMediaPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                IMediaPlayer mediaPlayer = currentMediaPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                mSurface = null;
            }
        });
        ViewGroup surfaceContainer = findViewById(R.id.surface_container);
        surfaceContainer.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** Sets the video to play and shows its title; this stand-in keeps no cache. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The full-screen button's image while not in full screen. */
    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        mFullscreenButton.setImageResource(enlargeImageRes);
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    /** The full-screen button's image in full screen. */
    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    // Seek-bar texts, touch gestures, the hide key, sensor rotation and full screen by video size
    // are not part of this stand-in: their settings are accepted and change nothing.

    public void setShowDragProgressTextOnSeekBar(boolean showDragProgressTextOnSeekBar) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setHideKey(boolean hideKey) {
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * Makes a new current player for the video and prepares it. It starts once prepared; a source
     * that cannot be opened, or a player error, is reported to the callback as a play error. Both
     * answers come later on the main looper.
     */
    public void startPlayLogic() {
        IPlayerManager player = PlayerFactory.getPlayManager();
        getGSYVideoManager().setPlayer(player);
        mCurrentState = CURRENT_STATE_PREPAREING;
        try {
            player.initVideoPlayer(getContext(), mUrl);
        } catch (IOException e) {
            mHandler.post(this::onError);
            return;
        }
        IMediaPlayer mediaPlayer = player.getMediaPlayer();
        // No completion listener is set, so a finished video stays in the playing state; the
        // library moves to its auto-complete state.
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        if (mSurface != null) {
            mediaPlayer.setSurface(mSurface);
        }
        mediaPlayer.prepareAsync();
    }

    private void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        IMediaPlayer mediaPlayer = currentMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (mPauseBeforePrepared) {
            mCurrentState = CURRENT_STATE_PAUSE;
        } else {
            mediaPlayer.start();
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    private void onError() {
        mCurrentState = CURRENT_STATE_ERROR;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    /** Pauses a playing video; one still preparing stays paused once prepared. */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING && currentMediaPlayer() != null) {
            currentMediaPlayer().pause();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    /** Plays a paused video on. */
    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && currentMediaPlayer() != null) {
            currentMediaPlayer().start();
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    private IMediaPlayer currentMediaPlayer() {
        IPlayerManager player = getGSYVideoManager().getPlayer();
        return player == null ? null : player.getMediaPlayer();
    }
}
