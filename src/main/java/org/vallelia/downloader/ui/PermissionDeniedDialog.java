/*
 * An alert dialog telling the user that a permission was denied, with yes and no buttons. On
 * Android R and later it shows a different warning text.
 */
package org.vallelia.downloader.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.vallelia.downloader.R;

public class PermissionDeniedDialog extends BaseAlertDialog {

    public static PermissionDeniedDialog newInstance() {
        PermissionDeniedDialog dialog = new PermissionDeniedDialog();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The SDK check picks the warning string: API 30 and up get perm_denied_warning_android_r,
        // older versions get perm_denied_warning.
        return buildDialog(getString(R.string.perm_denied_title),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        ? getString(R.string.perm_denied_warning_android_r)
                        : getString(R.string.perm_denied_warning),
                null, getString(R.string.yes), getString(R.string.no), null, false);
    }

}
