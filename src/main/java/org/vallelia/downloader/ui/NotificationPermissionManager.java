/*
 * On Android 13 and later, registers a launcher at construction that asks for the notification
 * permission and passes the user's answer to the callback; below that version nothing is
 * registered, the check reports false and a request does nothing. The object must be built while
 * the activity can still register for results, that is before it is started, and a request made
 * while the permission is already held returns without launching and without calling the callback.
 */
package org.vallelia.downloader.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class NotificationPermissionManager {

    private final ComponentActivity activity;
    /**
     * Stays null below Android 13; it is only touched behind the same version check, so no null
     * launch occurs.
     */
    private ActivityResultLauncher<String> notificationPermission;

    public interface Callback {
        void onResult(boolean granted);
    }

    public NotificationPermissionManager(@NonNull ComponentActivity activity, @NonNull Callback callback) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission = activity.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    (isGranted) -> callback.onResult(isGranted));
        }
    }

    public boolean checkNotificationPermissions() {
        // Below Android 13 this returns false even though the system posts notifications without
        // asking there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestNotificationPermissions() {
        // Rechecking first means the system dialog and the callback run only when the permission
        // is still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !checkNotificationPermissions()) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
