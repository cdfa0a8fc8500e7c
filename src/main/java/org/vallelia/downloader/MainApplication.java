package org.vallelia.downloader;

import android.app.Application;

/**
 * The app's Application. It holds the flags that the splash screen and the pages share.
 */
public class MainApplication extends Application {
    // The splash screen may move on to the main screen (set when its ad is done or fails).
    public static boolean mCanJump = false;
    // A rewarded ad is showing, so its close opens the chosen file.
    public static boolean mIsRewardedAd = false;
}
