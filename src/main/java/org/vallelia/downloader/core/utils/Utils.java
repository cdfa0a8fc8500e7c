/*
 * Stateless helpers that the screens call directly: dp and color conversion, view styling,
 * starting browser and e-mail activities, logging error reports, and showing the all-files-access
 * warning dialog at most once. The helpers share nothing except constant tags, so they can be
 * called in any order from any screen.
 */
package org.vallelia.downloader.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.ManageAllFilesWarningDialog;

/**
 * Small helpers shared by the screens.
 */
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Used both to add the warning dialog and to look up one that is already shown, so both places
     * must use this same value.
     */
    private static final String TAG_MANAGE_ALL_FILES_WARNING_DIALOG = "manage_all_files_warning_dialog";
    private static final String WEB_SEARCH_URL = "https://www.google.com/search?q=";

    /**
     * The app has one layout for every screen size, with no detail container, so it is always
     * single-pane.
     */
    public static boolean isTwoPane(@NonNull Context context) {
        return false;
    }

    public static boolean isFileSystemPath(@NonNull Uri path) {
        return "file".equals(path.getScheme());
    }

    public static int dp2px(@NonNull Context context, int dp) {
        // Density scales dp to pixels and the result is rounded to the nearest pixel. For example,
        // 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getLineSeparator() {
        return System.lineSeparator();
    }

    public static int getAttributeColor(@NonNull Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{attributeId});
        // Falls back to 0 when the attribute holds no color.
        int color = a.getColor(0, 0);
        // The TypedArray must be recycled after use, so the color is read into a local first.
        a.recycle();
        return color;
    }

    public static void colorizeProgressBar(@NonNull Context context, @NonNull ProgressBar progress) {
        Drawable drawable = progress.getProgressDrawable();
        if (drawable != null) {
            // SRC_IN keeps the drawable's shape and replaces its colors with the theme's
            // colorSecondary.
            drawable.setColorFilter(getAttributeColor(context, R.attr.colorSecondary), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setBackground(@NonNull View v, @NonNull Drawable d) {
        v.setBackground(d);
    }

    /**
     * Opens the web search for the query in a browser.
     */
    public static void jumpBrowser(@NonNull Context context, @NonNull String query) {
        // The query is percent-encoded before it is appended, so spaces and symbols such as &
        // cannot break the search parameter. For example, a b becomes a%20b.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_SEARCH_URL + Uri.encode(query)));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the e-mail app with the address and subject filled in.
     */
    public static void sendEmail(@NonNull Context context, @NonNull String address, @Nullable String subject) {
        // ACTION_SENDTO with a mailto Uri limits the choice to e-mail apps. The address is also
        // passed as EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes the error and the user's comment to the log.
     */
    public static void reportError(@NonNull Throwable error, @Nullable String comment) {
        // With no comment the message is just Error report; with one it reads Error report:
        // followed by the comment.
        Log.e(TAG, "Error report" + (comment == null ? "" : ": " + comment), error);
    }

    /**
     * On Android 11 and later, without access to all files, tells the user why it is needed.
     */
    public static void showManageAllFilesWarningDialog(@NonNull Context context, @NonNull FragmentManager fm) {
        // Shows the dialog only when all three conditions hold: Android 11 or later, no all-files
        // access granted yet, and no dialog with this tag already added. Because of the last
        // check, repeated calls do not stack dialogs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
                && fm.findFragmentByTag(TAG_MANAGE_ALL_FILES_WARNING_DIALOG) == null) {
            ManageAllFilesWarningDialog dialog = ManageAllFilesWarningDialog.newInstance();
            // commitAllowingStateLoss lets this run after the state has been saved. The cost is
            // that the dialog may be lost if the activity is restored.
            fm.beginTransaction()
                    .add(dialog, TAG_MANAGE_ALL_FILES_WARNING_DIALOG)
                    .commitAllowingStateLoss();
        }
    }
}
