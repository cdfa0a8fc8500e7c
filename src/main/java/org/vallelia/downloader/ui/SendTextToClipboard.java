/*
 * A windowless-style activity that copies shared EXTRA_TEXT to the clipboard, using the intent's
 * MIME type as the clip label, shows a toast, and closes at once.
 */
package org.vallelia.downloader.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.vallelia.downloader.R;

public class SendTextToClipboard extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            final ClipboardManager clipboard =
                    (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            final CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
            final ClipData clip = ClipData.newPlainText(intent.getType(), text);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(getApplicationContext(),
                    R.string.text_copied_to_clipboard,
                    Toast.LENGTH_SHORT).show();
        }
        // Runs even when no text was sent, so the activity never stays open. The zero transition
        // animations make the close invisible.
        finish();
        overridePendingTransition(0, 0);
    }
}
