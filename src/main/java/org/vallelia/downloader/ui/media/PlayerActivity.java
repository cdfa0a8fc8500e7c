/*
 * Plays a local media file with the video player view and, alongside it, opens the same file in a
 * separate IjkMediaPlayer only to log its metadata. init reads the path and title from the
 * media_uri and media_name extras, configures and starts the player, and wires the fullscreen and
 * back buttons to OrientationUtils. The lifecycle methods pause and resume playback and hide the
 * system bars on each resume. onBackPressed first leaves landscape before it lets the activity
 * close.
 */
package org.vallelia.downloader.ui.media;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.IOException;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.utils.FireBasePostUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends AppCompatActivity {

    CustomIjkVideo videoPlayer;
    OrientationUtils orientationUtils;
    IjkMediaPlayer ijkMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        FireBasePostUtils.onEvent(this,"play_count");
        init();

    }

    private void init() {
        Intent intent = getIntent();
        String url  = intent.getStringExtra("media_uri");
        String name = intent.getStringExtra("media_name");
        // The extra is Uri-decoded first, so an escape such as %20 becomes a space before the File
        // is built.
        String path = Uri.decode(url);
        File mediaFile = new File(path);

        videoPlayer =  findViewById(R.id.video_player);
        videoPlayer.setEnlargeImageRes(R.drawable.scale_big);
        videoPlayer.setShrinkImageRes(R.drawable.scale_big);
        videoPlayer.setUp(mediaFile.getPath(), false, name);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen visibility is picked from the orientation before the toggle, and
                // resolveByClick then switches the orientation.
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    videoPlayer.setFullScreenVisibility(View.VISIBLE);
                } else {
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
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.startPlayLogic();

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                videoPlayer.getGSYVideoManager().getPlayer().getMediaPlayer().getMediaInfo();
                super.onPrepared(url, objects);
            }

        });

        videoDecode(mediaFile);
    }

    private void videoDecode(File mediaFile) {
        // A missing file skips metadata reading entirely and leaves ijkMediaPlayer null, which
        // onDestroy checks before releasing.
        if (mediaFile.exists()){
            ijkMediaPlayer = new IjkMediaPlayer();
            try {
                ijkMediaPlayer.setDataSource(mediaFile.getPath());
                ijkMediaPlayer.prepareAsync();

                ijkMediaPlayer.setOnPreparedListener(iMediaPlayer -> {
                    // The metadata bundle is only written to the log.
                    Bundle mediaMeta = iMediaPlayer.getMediaInfo().mMeta.mMediaMeta;
                    Log.e("PlayerActivity", "videoDecode: videoMeta:" + mediaMeta.toString());
                });

                ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                        Log.e("PlayerActivity", "videoDecode: onError:");
                        // Returning false reports the error as not handled by this listener.
                        return false;
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback pauses whenever the activity leaves the foreground and continues in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bars are hidden again on every resume, not only at creation.
        hideSystemUi();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, the player that reads the file's meta
        // and the orientation listener so none outlives the activity.
        GSYVideoManager.releaseAllVideos();
        if (ijkMediaPlayer != null)
            ijkMediaPlayer.release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // In landscape, a back press only performs the fullscreen button click, which rotates
        // back, and the activity stays open.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        if (videoPlayer != null){
            // The player callback is dropped before finishing so onPrepared is not called on a
            // closing activity.
            videoPlayer.setVideoAllCallBack(null);
        }

        super.onBackPressed();
    }

    private void hideSystemUi() {
        // Content draws behind the system bars, and a swipe from the screen edge shows the hidden
        // bars briefly.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), videoPlayer);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
