package org.vallelia.downloader.core;

import android.content.Context;

import androidx.annotation.NonNull;

import org.vallelia.downloader.core.settings.SettingsRepository;

/**
 * Hands out the app's repositories, one of each.
 */
public class RepositoryHelper {
    private static SettingsRepository settingsRepo;

    public synchronized static SettingsRepository getSettingsRepository(@NonNull Context context) {
        if (settingsRepo == null)
            settingsRepo = new SettingsRepository(context.getApplicationContext());
        return settingsRepo;
    }
}
