/*
 * Drives the link dialog of AddLinkActivity end to end: an empty confirm is refused with an error
 * on the field, the paste button copies the clipboard link into the field, and a second confirm
 * starts AddTorrentActivity with the link and finishes.
 */
package org.vallelia.downloader.ui.addlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.addtorrent.AddTorrentActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddLinkActivityTest {
    private static void click(View view) {
        // Fails the test if the view had no click listener.
        assertTrue(view.performClick());
        // Bindings apply on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void refusesEmptyLinkThenHandsPastedLinkOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Twenty repeats of "ab" give a 40-character hex info hash, the usual magnet form.
        String magnet = "magnet:?xt=urn:btih:" + "ab".repeat(20);
        // The clipboard is filled before the activity starts, so the dialog finds a link to paste.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", magnet));
        AddLinkActivity activity = Robolectric.buildActivity(AddLinkActivity.class).setup().get();
        // Lets the dialog appear before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        click(ok);
        // Nothing is started while the field is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.please_enter),
                ((TextInputLayout) dialog.findViewById(R.id.layout_link)).getError().toString());

        View paste = dialog.findViewById(R.id.clipboard_button);
        assertEquals(View.VISIBLE, paste.getVisibility());
        click(paste);
        assertEquals(magnet, ((TextView) dialog.findViewById(R.id.link)).getText().toString());

        click(ok);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), started.getComponent().getClassName());
        // AddTorrentActivity receives the link as the "uri" extra, parsed into a Uri.
        assertEquals(Uri.parse(magnet), started.getParcelableExtra("uri"));
        assertTrue(activity.isFinishing());
    }
}
