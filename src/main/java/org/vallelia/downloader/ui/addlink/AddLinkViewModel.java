/*
 * Keeps the add-link dialog's state across rotation: link starts null, and showClipboardButton
 * starts false until AddLinkActivity's onResume checks the clipboard.
 */
package org.vallelia.downloader.ui.addlink;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * The link typed in dialog_add_link, and whether its clipboard button shows.
 */
public class AddLinkViewModel extends ViewModel {
    public ObservableField<String> link = new ObservableField<>();
    public ObservableBoolean showClipboardButton = new ObservableBoolean();
}
