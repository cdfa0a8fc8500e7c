/*
 * Has no layout of its own: onCreate builds an AlertDialog around the dialog_add_link binding, and
 * the activity lives only as long as that dialog, because dismissing it finishes the activity.
 * AddLinkViewModel holds the link text and the clipboard-button flag. onResume refreshes that
 * flag, the clipboard button copies a matching clipboard text into the link, and OK checks the
 * link before starting AddTorrentActivity.
 */
package org.vallelia.downloader.ui.addlink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import org.vallelia.downloader.R;
import org.vallelia.downloader.databinding.DialogAddLinkBinding;
import org.vallelia.downloader.ui.addtorrent.AddTorrentActivity;
import org.vallelia.downloader.ui.addtorrent.AddTorrentDialog;

/**
 * Asks for a magnet or http(s) link and hands it to AddTorrentActivity.
 */
public class AddLinkActivity extends AppCompatActivity {
    private AddLinkViewModel viewModel;
    private DialogAddLinkBinding binding;
    private AlertDialog alert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model outlives a rotation, while the dialog is rebuilt on every onCreate.
        viewModel = new ViewModelProvider(this).get(AddLinkViewModel.class);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_add_link, null, false);
        binding.setViewModel(viewModel);
        binding.clipboardButton.setOnClickListener(v -> viewModel.link.set(clipboardLink()));

        alert = new AlertDialog.Builder(this)
                .setTitle(R.string.add_torrent)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // OK is set after show, so an empty link keeps the dialog open.
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> addLink()));
        // Dismissing by either button, by back or by an outside touch ends the activity.
        alert.setOnDismissListener(d -> finish());
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, because the clipboard may have changed while the activity
        // was in the background.
        viewModel.showClipboardButton.set(clipboardLink() != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed first, so dismissing the dialog during destroy does not call
        // finish on an activity that is already going away.
        alert.setOnDismissListener(null);
        alert.dismiss();
    }

    private void addLink() {
        String link = viewModel.link.get();
        // Text made only of spaces, such as "   ", counts as empty; TextUtils.isEmpty also covers
        // null.
        if (TextUtils.isEmpty(link) || link.trim().isEmpty()) {
            binding.layoutLink.setError(getString(R.string.please_enter));
            return;
        }
        Intent intent = new Intent(this, AddTorrentActivity.class);
        // Passed on trimmed, with no scheme check in this method.
        intent.putExtra(AddTorrentDialog.TAG_URI, Uri.parse(link.trim()));
        startActivity(intent);
        alert.dismiss();
    }

    /* The clipboard's text when it is a magnet or http(s) link, else null. */
    @Nullable
    private String clipboardLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // Only the first clip item is read, and a clip that holds no text gives null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null)
            return null;
        String text = clip.getItemAt(0).getText().toString().trim();
        String lower = text.toLowerCase();
        // The prefix test ignores case but returns the original trimmed text, so "MAGNET:?..."
        // passes through unchanged.
        return lower.startsWith("magnet:") || lower.startsWith("http://") || lower.startsWith("https://") ? text : null;
    }
}
