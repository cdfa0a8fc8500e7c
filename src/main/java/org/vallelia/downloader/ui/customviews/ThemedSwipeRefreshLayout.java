/*
 * SwipeRefreshLayout that reads two colour attributes from the current theme when it is built,
 * applying each one to the spinner only if the theme defines it.
 */
package org.vallelia.downloader.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.vallelia.downloader.R;

/**
 * SwipeRefreshLayout whose spinner takes the theme's accent colour on the theme's background.
 */
public class ThemedSwipeRefreshLayout extends SwipeRefreshLayout {
    public ThemedSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public ThemedSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        /* An empty TypedValue yields resource id 0, so the colours are resolved from the current theme */
        TypedArray ta = context.obtainStyledAttributes(new TypedValue().data,
                new int[]{R.attr.colorSecondary, R.attr.foreground});
        // The index follows the attribute array above: 0 is colorSecondary and 1 is foreground; 0
        // as the default marks an attribute the theme lacks.
        int color = ta.getColor(0, 0);
        int background = ta.getColor(1, 0);
        // A TypedArray must be recycled once read, so the colours are copied out first.
        ta.recycle();
        // With a 0 colour the library's own default stays in place.
        if (color != 0) {
            setColorSchemeColors(color);
        }
        if (background != 0) {
            setProgressBackgroundColorSchemeColor(background);
        }
    }
}
