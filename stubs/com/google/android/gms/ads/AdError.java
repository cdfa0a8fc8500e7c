// Stands in for the Google Mobile Ads SDK's AdError.
package com.google.android.gms.ads;

/**
 * An error of the ads SDK: a code, a message and the domain it came from.
 */
public class AdError {

    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }
}
