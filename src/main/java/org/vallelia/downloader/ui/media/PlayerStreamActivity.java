/*
 * Plays one local media file full-screen through the GSY player, backed by the Ijk engine.
 * onCreate sets a title-less full-screen window, logs a play event and calls init. init reads the
 * media_uri and media_name extras, configures the CustomIjkVideo and starts playback. One
 * OrientationUtils instance, shared by the fullscreen button, the prepared callback and
 * onBackPressed, switches between portrait and landscape. The lifecycle methods pass pause and
 * resume to the player, and on destroy they release all videos and the orientation listener.
 */
package org.vallelia.downloader.ui.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.utils.FireBasePostUtils;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerStreamActivity extends AppCompatActivity
{
    private void getSubtitles(String subtitleUri)
    {
        ExoPlayer player = new ExoPlayer.Builder(this).build();

        Format textFormat =
                new Format.Builder()
                        .setSampleMimeType(MimeTypes.APPLICATION_SUBRIP)
                        .setSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
                        .setLanguage("en")
                        .build();
        MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUri))
                .setMimeType(Assertions.checkNotNull(textFormat.sampleMimeType))
                .setLanguage(textFormat.language)
                .setLabel(subtitleUri)
                .setSelectionFlags(textFormat.selectionFlags)
                .build();

        DefaultHttpDataSource.Factory dataSourceFactory =
                new DefaultHttpDataSource.Factory()
                        .setAllowCrossProtocolRedirects(true)
                        .setConnectTimeoutMs(50000)
                        .setReadTimeoutMs(50000)
                        .setTransferListener(
                                new DefaultBandwidthMeter.Builder(this).build()
                        );
        player.setMediaSource(
                new SingleSampleMediaSource.Factory(new DefaultDataSource.Factory(this, dataSourceFactory))
                        .createMediaSource(subtitle, C.TIME_UNSET));
        player.prepare();
        player.play();
    }

    private static final String TAG = "PlayerStreamActivity";

    /**
     * Assigned in init from the layout. onPause and onResume use it without a null check, so they
     * rely on onCreate having run init.
     */
    CustomIjkVideo videoPlayer;

    /**
     * Tracks the current screen type. It is created in init after the player view exists and is
     * null before that, which is why onBackPressed and onDestroy check it.
     */
    OrientationUtils orientationUtils;

    private void hideSystemUi()
    {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(),videoPlayer);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    private void init()
    {
        // Selects the Ijk engine globally before the player is set up. The cast to IjkMediaPlayer
        // in onPrepared depends on this.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        Intent intent = getIntent();
        String mediaUri = intent.getStringExtra("media_uri");
        String mediaName = intent.getStringExtra("media_name");

        // The extra is decoded and then passed through File only to take its path, so an encoded
        // value such as a%20b.mp4 becomes the path a b.mp4.
        String uriString = Uri.decode(mediaUri);
        File mediaFile = new File(uriString);

        videoPlayer = findViewById(R.id.video_player);
        // Enlarge and shrink use the same drawable, so the button image stays the same in both
        // states.
        videoPlayer.setEnlargeImageRes(R.drawable.scale_big);
        videoPlayer.setShrinkImageRes(R.drawable.scale_big);

        // The second argument turns off play-while-caching, so the file is played directly, and
        // the media name becomes the title shown on the player.
        videoPlayer.setUp(mediaFile.getPath(), false, mediaName);
        videoPlayer.setShowDragProgressTextOnSeekBar(true);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v)
            {
                // The visibility is chosen from the orientation before resolveByClick flips it.
                // Leaving landscape shows the fullscreen view again, and entering landscape from
                // portrait hides it.
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                {
                    videoPlayer.setFullScreenVisibility(View.VISIBLE);
                }
                else
                {
                    videoPlayer.setFullScreenVisibility(View.GONE);
                }
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(true);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoPlayer.setNeedOrientationUtils(true);
        videoPlayer.setHideKey(false);
        // Auto-rotation is off, so the orientation changes only through the fullscreen button,
        // including the simulated click in onPrepared.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setAutoFullWithSize(true);

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack()
        {
            @Override
            public void onPlayError(String url, Object... objects)
            {
                // On a playback error a short message is shown and the activity closes, rather
                // than leaving an empty player on screen.
                Toast.makeText(PlayerStreamActivity.this,
                        R.string.can_t_play_this_file, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onPrepared(String url, Object... objects)
            {
                // The cast holds because init selected IjkPlayerManager, and the video size can
                // only be read once the player is prepared.
                IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) videoPlayer.getGSYVideoManager().getPlayer().getMediaPlayer();
                int vw = ijkMediaPlayer.getVideoWidth();
                int vh = ijkMediaPlayer.getVideoHeight();

                // A wide video opened in portrait is switched by simulating a fullscreen click, so
                // it runs the same visibility and rotation steps as a tap. For example, 1920x1080
                // in portrait rotates, while 1080x1920 and a square video stay as they are.
                if (vw > vh && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                {
                    videoPlayer.getFullscreenButton().performClick();
                }
                super.onPrepared(url, objects);
            }
        });

        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed()
    {
        // In landscape, back first returns to portrait through the fullscreen button and consumes
        // the press. Only a press made in portrait leaves the activity.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        if (videoPlayer != null)
        {
            // The callback is cleared before leaving, so later player events no longer reach this
            // activity's error and prepared handlers.
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, because window features must be set before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_player_stream);
        // Logs one play_count event each time the activity is created.
        FireBasePostUtils.onEvent(this,"play_count");

        init();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Releases every player held by the shared GSY manager, not only this view's.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
        {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pause and resume are passed to the player, so playback stops while the activity is
        // hidden and picks up again when it returns.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
