/*
 * An alert dialog warning about all-files access. Its text is the description, a line break and
 * the project page string, placed in a custom linkify-text layout instead of the plain message. It
 * has only an OK button.
 */
package org.vallelia.downloader.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.utils.Utils;

public class ManageAllFilesWarningDialog extends BaseAlertDialog {

    public static ManageAllFilesWarningDialog newInstance() {
        ManageAllFilesWarningDialog dialog = new ManageAllFilesWarningDialog();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog built by the superclass is not used; buildDialog creates the one that is
        // returned.
        super.onCreateDialog(savedInstanceState);

        final String title = getString(R.string.manage_all_files_warning_dialog_title);
        // The platform line separator puts the project page text on its own line under the
        // description.
        String description = getString(R.string.manage_all_files_warning_dialog_description) +
                Utils.getLineSeparator() +
                getString(R.string.project_page);
        final String ok = getString(R.string.ok);

        final View customView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_linkify_text, null);
        TextView message = customView.findViewById(R.id.message);
        message.setText(description);

        // The message argument is null because the text lives in customView; only a positive
        // button label is passed.
        return buildDialog(title, null, customView, ok, null, null,
                true);
    }
}
