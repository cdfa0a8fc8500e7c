// Stands in for the ad server behind the Google Mobile Ads SDK: it has no ad unless a test asks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers every ad load on the main looper, later, as the SDK does: with a no-fill error, or with
 * an ad when a test has set {@link #sFill}; {@link #sDelayMillis} later when a test has set it.
 */
public final class AdServer {

    /** Set by a test: loads then answer with an ad. */
    public static boolean sFill;

    /** Set by a test: answers come this long after the load or show, as over a network. */
    public static long sDelayMillis;

    private static final int ERROR_CODE_NO_FILL = 3;

    private static final String DOMAIN = "com.google.android.gms.ads";

    private AdServer() {
    }

    /** Posts the answer to one load: onLoaded if there is an ad, else onFailed with no fill. */
    public static void answer(Runnable onLoaded, Failed onFailed) {
        final boolean fill = sFill;
        post(() -> {
            if (fill) {
                onLoaded.run();
            } else {
                onFailed.onFailed(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN));
            }
        });
    }

    /** Plays a full-screen ad to its end: shown, impression, reward, dismissed. */
    public static void show(FullScreenContentCallback callback, Runnable onReward) {
        // Each show here runs straight to dismissal; in the SDK a show can fail or be closed
        // before the reward.
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onReward != null) {
                onReward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, sDelayMillis);
    }

    /** Receives a load error. */
    public interface Failed {
        void onFailed(LoadAdError error);
    }
}
