/*
 * Checks that sharing plain text to SendTextToClipboard puts that text on the clipboard, shows the
 * copied toast and finishes the activity. Only create() is run, so the work must happen during
 * onCreate.
 */
package org.vallelia.downloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendTextToClipboardTest {
    @Test
    public void sharedTextLandsOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "magnet:?xt=urn:btih:abc");
        // The activity is only created and never resumed, so everything asserted below has
        // happened in onCreate.
        SendTextToClipboard activity = Robolectric.buildActivity(SendTextToClipboard.class, intent).create().get();

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("magnet:?xt=urn:btih:abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(org.vallelia.downloader.R.string.text_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
