/*
 * Adapts storage items for a Spinner, using the platform's simple layouts for the closed spinner
 * and for its dropdown rows. Each item keeps a label for display and the storage path to open when
 * the user picks it.
 */
package org.vallelia.downloader.ui.filemanager;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

/**
 * The storages the file manager can jump to.
 */
public class FileManagerSpinnerAdapter extends ArrayAdapter<FileManagerSpinnerAdapter.StorageSpinnerItem> {

    public FileManagerSpinnerAdapter(@NonNull Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public static class StorageSpinnerItem {
        private final String label;
        private final String storagePath;

        public StorageSpinnerItem(@NonNull String label, @NonNull String storagePath) {
            this.label = label;
            this.storagePath = storagePath;
        }

        public String getStoragePath() {
            return storagePath;
        }

        /**
         * ArrayAdapter draws each row from toString, so this label is the text the user sees.
         */
        @NonNull
        @Override
        public String toString() {
            return label;
        }
    }
}
