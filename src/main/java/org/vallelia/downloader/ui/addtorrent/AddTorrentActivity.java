/*
 * A host with no content view: it shows AddTorrentDialog once and finishes when that dialog leaves
 * its FragmentManager for any reason other than a configuration change.
 */
package org.vallelia.downloader.ui.addtorrent;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows AddTorrentDialog for the Uri in the "uri" extra and finishes when the dialog is gone.
 */
public class AddTorrentActivity extends AppCompatActivity {
    private static final String TAG_ADD_TORRENT_DIALOG = "add_torrent_dialog";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Registered on every onCreate, because each new activity has its own FragmentManager; the
        // false argument limits it to fragments held directly by this manager.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // A dialog detached by a rotation comes back with the activity.
                if (f instanceof AddTorrentDialog && !isChangingConfigurations())
                    finish();
            }
        }, false);
        // After recreation the manager restores the dialog under this tag, so a second one is not
        // shown.
        if (fm.findFragmentByTag(TAG_ADD_TORRENT_DIALOG) == null) {
            Uri uri = getIntent().getParcelableExtra(AddTorrentDialog.TAG_URI);
            AddTorrentDialog.newInstance(uri).show(fm, TAG_ADD_TORRENT_DIALOG);
        }
    }
}
