/*
 * Provides the GSY player view used by PlayerStreamActivity. It inflates its own layout and lets
 * the host show or hide the view with id fullscreen, which the activity's fullscreen button
 * handler toggles.
 */
package org.vallelia.downloader.ui.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.vallelia.downloader.R;

@SuppressLint("ViewConstructor")
public class CustomIjkVideo extends StandardGSYVideoPlayer implements Player.Listener
{
    public CustomIjkVideo(Context context, Boolean fullFlag)
    {
        super(context, fullFlag);
    }

    /**
     * The view is looked up on every call, so the custom layout must contain R.id.fullscreen.
     */
    public void setFullScreenVisibility(int visibility)
    {
        View view = findViewById(R.id.fullscreen);
        view.setVisibility(visibility);
    }

    public CustomIjkVideo(Context context)
    {
        super(context);
    }

    public CustomIjkVideo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * This override makes the base player inflate view_custom_ijk_video instead of its stock
     * layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_custom_ijk_video;
    }
}
