/*
 * A FrameLayout that stays empty until setNativeAd is called and then holds one inflated
 * native_ad_template child. It keeps the last ad it was given and skips the work when the same ad
 * is set again.
 */
package org.vallelia.downloader.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

import org.vallelia.downloader.R;

/**
 * Root view of a native-ad row: empty until an ad is set, then the ad's template.
 */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(@NonNull Context context) {
        super(context);
    }

    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The default style is the template's own look, so nothing changes.
     */
    public void setStyles(@NonNull NativeTemplateStyle styles) {
    }

    public void setNativeAd(@NonNull NativeAd nativeAd) {
        // Setting the ad the view already has leaves the inflated views alone, so rebinding a row
        // with its current ad does not inflate again.
        if (this.nativeAd == nativeAd) {
            return;
        }
        this.nativeAd = nativeAd;
        // The old template is removed before inflating, so the view holds at most one template at
        // a time. Passing true attaches the inflated layout directly as this view's child.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.native_ad_template, this, true);
    }
}
