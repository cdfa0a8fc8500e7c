// Stands in for GSYVideoPlayer's OrientationUtils (not served).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Switches the activity between portrait and landscape full screen when the player's full-screen
 * button is clicked. It starts in portrait.
 */
public class OrientationUtils {

    private Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * No orientation sensor is watched here; the library's OrientationUtils also turns with the
     * device when rotation is allowed.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    /** SCREEN_ORIENTATION_LANDSCAPE in full screen, else SCREEN_ORIENTATION_PORTRAIT. */
    public int getScreenType() {
        return mScreenType;
    }

    /** Turns to the other orientation, and the button to the shrink or enlarge image with it. */
    public void resolveByClick() {
        if (mActivity == null) {
            return;
        }
        boolean toLandscape = mScreenType != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mScreenType = toLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mActivity.setRequestedOrientation(mScreenType);
        mVideoPlayer.getFullscreenButton().setImageResource(toLandscape
                ? mVideoPlayer.getShrinkImageRes() : mVideoPlayer.getEnlargeImageRes());
    }

    /** Lets the activity go; later clicks turn nothing. */
    public void releaseListener() {
        mActivity = null;
    }
}
