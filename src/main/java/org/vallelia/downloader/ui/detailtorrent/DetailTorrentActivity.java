/*
 * Hosts DetailTorrentFragment as the whole content of the screen, passing it the "torrent_id"
 * extra of the launching intent, which may be null.
 */
package org.vallelia.downloader.ui.detailtorrent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows DetailTorrentFragment for the torrent given as "torrent_id", in single-pane mode.
 */
public class DetailTorrentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it already holds, so a
        // second one is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            DetailTorrentFragment.newInstance(getIntent().getStringExtra("torrent_id")))
                    .commit();
        }
    }
}
