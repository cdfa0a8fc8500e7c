/*
 * Alert dialog that shows a title, a message and a stack trace from its arguments in the
 * dialog_error_report layout, built through BaseAlertDialog.buildDialog with report and cancel
 * buttons.
 */
package org.vallelia.downloader.ui.errorreport;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.BaseAlertDialog;

/**
 * Tells of an error and offers to report it with a comment (R.id.comment). The host that
 * listens for the positive button reads the comment and sends the report.
 */
public class ErrorReportDialog extends BaseAlertDialog {
    private static final String TAG_STACK_TRACE = "stack_trace";

    public static ErrorReportDialog newInstance(String title, String message, String stackTrace) {
        ErrorReportDialog dialog = new ErrorReportDialog();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE, title);
        args.putString(TAG_MESSAGE, message);
        args.putString(TAG_STACK_TRACE, stackTrace);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The layout is inflated without a parent because the dialog supplies the container.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_error_report, null);
        TextView stackTrace = view.findViewById(R.id.stack_trace);
        stackTrace.setText(args.getString(TAG_STACK_TRACE));

        return buildDialog(args.getString(TAG_TITLE), args.getString(TAG_MESSAGE), view,
                getString(R.string.report), getString(R.string.cancel), null, true);
    }
}
