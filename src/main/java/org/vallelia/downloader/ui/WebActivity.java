/*
 * Fills the window with a WebView built in code, with no layout resource, and loads the page named
 * by the launching Intent.
 */
package org.vallelia.downloader.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page: the title ("tag_title") in the action bar and the page ("tag_url") below.
 */
public class WebActivity extends AppCompatActivity {
    /**
     * Extra keys the caller must put on the Intent; both are read only once, in onCreate.
     */
    public static final String TAG_TITLE = "tag_title";
    public static final String TAG_URL = "tag_url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(TAG_TITLE));
        webView.loadUrl(getIntent().getStringExtra(TAG_URL));
    }
}
