/*
 * Base for activities that paint the status bar with the app's background colour and switch its
 * icons to the light-bar style, so they stay readable; subclasses get this by calling
 * super.onCreate before their own setup.
 */
package org.vallelia.downloader.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import org.vallelia.downloader.R;

/**
 * A screen with a light status bar: dark icons on the window's light background.
 */
public abstract class BaseLightActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(true);
    }
}
