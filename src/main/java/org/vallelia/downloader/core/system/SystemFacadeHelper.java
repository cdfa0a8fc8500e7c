package org.vallelia.downloader.core.system;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Hands out the one file-system facade of the app.
 */
public class SystemFacadeHelper {
    private static FileSystemFacade fileSystem;

    public synchronized static FileSystemFacade getFileSystemFacade(@NonNull Context context) {
        if (fileSystem == null)
            fileSystem = new FileSystemFacade(context.getApplicationContext());
        return fileSystem;
    }
}
