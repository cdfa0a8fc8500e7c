// Stands in for the Google Mobile Ads SDK's AdRequest.
package com.google.android.gms.ads;

/**
 * One ad request; the app sets no targeting on it.
 */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
