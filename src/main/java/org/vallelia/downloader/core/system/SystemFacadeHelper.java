/*
 * Caches one FileSystemFacade and builds a new one whenever it is asked for with a different
 * application context.
 */
package org.vallelia.downloader.core.system;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Hands out the one file-system facade of the app.
 */
public class SystemFacadeHelper {
    /**
     * Shared by all callers and guarded by the class lock, which the synchronized getter holds.
     */
    private static FileSystemFacade fileSystem;

    public synchronized static FileSystemFacade getFileSystemFacade(@NonNull Context context) {
        // A new application, as each Robolectric test has, gets a new facade.
        Context appContext = context.getApplicationContext();
        if (fileSystem == null || fileSystem.appContext != appContext)
            fileSystem = new FileSystemFacade(appContext);
        return fileSystem;
    }
}
