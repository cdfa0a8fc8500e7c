/*
 * Wraps the activity-result API for the two storage permissions. checkPermissions answers from the
 * current grants, and requestPermissions shows the system request. The user's answer arrives later
 * through the Callback passed to the constructor.
 */
package org.vallelia.downloader.ui;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Checks and asks for the storage permissions, and reports the user's answer.
 */
public class StoragePermissionManager {
    /**
     * Both permissions must be granted for checkPermissions to return true, and both are requested
     * together.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface Callback {
        void onResult(boolean allPermissionsGranted, boolean permissionDenied);
    }

    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;

    /* Must be created before the activity is started, as activity results are registered */
    public StoragePermissionManager(@NonNull ComponentActivity activity, @NonNull Callback callback) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // A single refusal makes the whole answer false, while an empty result map
                    // counts as granted. The second callback argument is always the first one
                    // negated.
                    boolean granted = !result.containsValue(false);
                    callback.onResult(granted, !granted);
                });
    }

    public boolean checkPermissions() {
        for (String permission : PERMISSIONS) {
            // Returns at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public void requestPermissions() {
        launcher.launch(PERMISSIONS);
    }
}
