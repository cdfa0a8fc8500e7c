/*
 * Lets a ViewModelProvider create FileManagerViewModel, passing it the file manager's config and
 * the last folder, because that view model has no no-argument constructor for the default factory
 * to call. The provider calls create only when the owner does not already keep a model, so these
 * arguments apply only when the model is first created.
 */
package org.vallelia.downloader.ui.filemanager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes a FileManagerViewModel for a config and the last folder shown (null for none).
 */
public class FileManagerViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final FileManagerConfig config;
    private final String lastDir;

    public FileManagerViewModelFactory(@NonNull Application application, @NonNull FileManagerConfig config,
                                       @Nullable String lastDir) {
        this.application = application;
        this.config = config;
        this.lastDir = lastDir;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts a request for FileManagerViewModel or for any of its
        // supertypes; any other class throws.
        if (modelClass.isAssignableFrom(FileManagerViewModel.class))
            return (T) new FileManagerViewModel(application, config, lastDir);
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
