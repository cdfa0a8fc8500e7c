/*
 * Declares the Room database of torrent rows and tag links. Uri columns are stored through
 * UriConverter, and one shared instance is handed out.
 */
package org.vallelia.downloader.core.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.model.data.entity.TorrentTagInfo;
import org.vallelia.downloader.core.storage.converter.UriConverter;
import org.vallelia.downloader.core.storage.dao.TorrentDao;

/**
 * The app's database of torrents.
 */
@Database(entities = {Torrent.class, TorrentTagInfo.class}, version = 1)
@TypeConverters({UriConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "downloader.db";

    // Shared by all callers and guarded by the class lock that getInstance holds.
    private static AppDatabase INSTANCE;
    private static Context instanceContext;

    public abstract TorrentDao getTorrentDao();

    /**
     * The one database of the application; a new application gets its own.
     */
    public synchronized static AppDatabase getInstance(@NonNull Context appContext) {
        // Contexts are compared by reference, so callers must pass the same application context
        // every time. Any other Context object builds a new database instance.
        if (INSTANCE == null || instanceContext != appContext) {
            INSTANCE = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME).build();
            instanceContext = appContext;
        }
        return INSTANCE;
    }
}
