// Stands in for the Google Mobile Ads SDK's AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The size of a banner in dp.
 */
public final class AdSize {

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidthInPixels(Context context) {
        // A FULL_WIDTH (-1) width gives a negative size here; the SDK gives the screen width.
        return Math.round(mWidth * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }

    /**
     * An anchored adaptive banner of the given width for the current orientation: 15% of the
     * screen height, at least 50 dp and at most 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Configuration config = context.getResources().getConfiguration();
        int height = Math.round(config.screenHeightDp * 0.15f);
        return new AdSize(width, Math.max(50, Math.min(90, height)));
    }
}
