/*
 * Reads and writes the downloader's user settings through the default SharedPreferences. Each
 * value sits under a fixed key, with a default used while nothing is stored. Setters use apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package org.vallelia.downloader.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import org.vallelia.downloader.core.system.SystemFacadeHelper;

/**
 * The app's settings, kept in the default SharedPreferences.
 */
public class SettingsRepository {
    private static final String KEY_SAVE_TORRENTS_IN = "pref_key_save_torrents_in";
    private static final String KEY_IS_UPLOAD = "pref_key_is_upload";
    private static final String KEY_MAX_DOWNLOAD_SPEED = "pref_key_max_download_speed";
    private static final String KEY_MAX_UPLOAD_SPEED = "pref_key_max_upload_speed";

    private final Context appContext;
    private final SharedPreferences pref;

    public SettingsRepository(@NonNull Context appContext) {
        this.appContext = appContext;
        this.pref = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * The Uri of the folder new torrents are saved in; the default download folder at first.
     */
    public String saveTorrentsIn() {
        // The fallback is rebuilt on each call and never stored, so it follows whatever default
        // download path the file system facade reports. Saving null removes the key and brings the
        // fallback back.
        String uri = pref.getString(KEY_SAVE_TORRENTS_IN, null);
        return uri != null ? uri : Uri.fromFile(new java.io.File(
                SystemFacadeHelper.getFileSystemFacade(appContext).getDefaultDownloadPath())).toString();
    }

    public void saveTorrentsIn(String uri) {
        pref.edit().putString(KEY_SAVE_TORRENTS_IN, uri).apply();
    }

    /**
     * Whether a finished torrent keeps seeding for 30 minutes.
     */
    public boolean isUpload() {
        // Defaults to true, so seeding after completion stays on until it is switched off.
        return pref.getBoolean(KEY_IS_UPLOAD, true);
    }

    public void setIsUpload(boolean isUpload) {
        pref.edit().putBoolean(KEY_IS_UPLOAD, isUpload).apply();
    }

    /**
     * Bytes per second, 0 for no limit.
     */
    public int maxDownloadSpeedLimit() {
        return pref.getInt(KEY_MAX_DOWNLOAD_SPEED, 0);
    }

    public void maxDownloadSpeedLimit(int val) {
        pref.edit().putInt(KEY_MAX_DOWNLOAD_SPEED, val).apply();
    }

    /**
     * Uses the same unit, and the same meaning for 0, as the download limit.
     */
    public int maxUploadSpeedLimit() {
        return pref.getInt(KEY_MAX_UPLOAD_SPEED, 0);
    }

    public void maxUploadSpeedLimit(int val) {
        pref.edit().putInt(KEY_MAX_UPLOAD_SPEED, val).apply();
    }
}
