/*
 * Lazily creates and caches one SettingsRepository and one TorrentRepository per application
 * context. Both getters hold the class lock, and forApplication runs first in each of them so the
 * cache always belongs to the caller's application.
 */
package org.vallelia.downloader.core;

import android.content.Context;

import androidx.annotation.NonNull;

import org.vallelia.downloader.core.settings.SettingsRepository;
import org.vallelia.downloader.core.storage.AppDatabase;
import org.vallelia.downloader.core.storage.TorrentRepository;

/**
 * Hands out the app's repositories, one of each for the application (a new application, as each
 * Robolectric test has, gets new ones).
 */
public class RepositoryHelper {
    private static Context appContext;
    private static SettingsRepository settingsRepo;
    private static TorrentRepository torrentRepo;

    public synchronized static SettingsRepository getSettingsRepository(@NonNull Context context) {
        forApplication(context);
        if (settingsRepo == null)
            settingsRepo = new SettingsRepository(appContext);
        return settingsRepo;
    }

    public synchronized static TorrentRepository getTorrentRepository(@NonNull Context context) {
        forApplication(context);
        if (torrentRepo == null)
            torrentRepo = new TorrentRepository(appContext, AppDatabase.getInstance(appContext));
        return torrentRepo;
    }

    /**
     * A caller with a different application context clears both cached repositories, so each is
     * built again for the new application the next time it is asked for. Callers always hold the
     * class lock when this runs.
     */
    private static void forApplication(Context context) {
        Context app = context.getApplicationContext();
        if (app != appContext) {
            appContext = app;
            settingsRepo = null;
            torrentRepo = null;
        }
    }
}
