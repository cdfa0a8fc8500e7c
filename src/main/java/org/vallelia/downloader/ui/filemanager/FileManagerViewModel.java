/*
 * Keeps the file manager's current folder in curDir and pushes that folder's listing to childNodes
 * whenever the folder changes or is refreshed. The constructor chooses the start folder and lists
 * it right away, so childNodes already holds a value before the screen subscribes. All listing
 * goes through listNodes, which throws when a folder cannot be read. jumpToDirectory lists the
 * folder first and only then moves curDir, while refreshCurDirectory and upToParentDirectory fall
 * back to a listing that holds only the parent entry. getStorageList builds the storage choices
 * for FileManagerSpinnerAdapter.
 */
package org.vallelia.downloader.ui.filemanager;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.BehaviorSubject;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.model.filetree.FileNode;
import org.vallelia.downloader.core.system.SystemFacadeHelper;

/**
 * The folder the file manager shows and its listing. childNodes gives the current listing to each
 * new subscriber and every new one after a change of folder or a refresh.
 */
public class FileManagerViewModel extends AndroidViewModel {
    /**
     * config.path chooses the start folder, and config.showMode decides whether files in a listing
     * are enabled.
     */
    public final FileManagerConfig config;
    public final ObservableField<String> curDir = new ObservableField<>();
    /**
     * A BehaviorSubject replays the latest listing to a subscriber that arrives late, then sends
     * each new listing after it.
     */
    public final BehaviorSubject<List<FileManagerNode>> childNodes = BehaviorSubject.create();
    /* The error the user may report from the error dialog. */
    public Throwable errorReport;

    /**
     * Opens config.path, else lastDir, else the default download folder; a start folder that is
     * not a folder falls back to the default one.
     */
    public FileManagerViewModel(@NonNull Application application, @NonNull FileManagerConfig config,
                                @Nullable String lastDir) {
        super(application);
        this.config = config;

        // config.path takes precedence over lastDir. A path that is missing or is not a folder,
        // such as a last folder that has since been deleted, falls back to the default download
        // path.
        String path = config.path != null ? config.path : lastDir;
        if (path == null || !new File(path).isDirectory())
            path = SystemFacadeHelper.getFileSystemFacade(application).getDefaultDownloadPath();
        // Storing the absolute path lets upToParentDirectory climb from a start folder given as a
        // relative path: new File("x").getParentFile() is null, but the absolute form has a
        // parent.
        curDir.set(new File(path).getAbsolutePath());
        refreshCurDirectory();
    }

    /**
     * Lists the current folder again; one that cannot be read lists only the parent entry.
     */
    public void refreshCurDirectory() {
        File dir = new File(curDir.get());
        try {
            childNodes.onNext(listNodes(dir));
        } catch (IOException e) {
            // A folder that cannot be listed still offers a way up, unless it is the root, whose
            // getParentFile is null. In that case the listing is empty.
            List<FileManagerNode> nodes = new ArrayList<>();
            if (dir.getParentFile() != null)
                nodes.add(new FileManagerNode(FileManagerNode.PARENT_DIR, FileNode.Type.DIR, true));
            childNodes.onNext(nodes);
        }
    }

    /**
     * Opens a folder of the current folder by name.
     */
    public void openDirectory(@NonNull String name) throws IOException {
        // The name is resolved against curDir; jumpToDirectory then lists the folder and moves to
        // it.
        jumpToDirectory(new File(curDir.get(), name).getPath());
    }

    /**
     * Opens a folder by its path; throws, and stays where it is, when it cannot be listed.
     */
    public void jumpToDirectory(@NonNull String path) throws IOException {
        File dir = new File(path);
        // Listing comes before setting curDir, so an IOException leaves curDir and childNodes both
        // on the old folder.
        List<FileManagerNode> nodes = listNodes(dir);
        curDir.set(dir.getAbsolutePath());
        childNodes.onNext(nodes);
    }

    public void upToParentDirectory() {
        File parent = new File(curDir.get()).getParentFile();
        // At the root there is no parent, so nothing changes.
        if (parent == null)
            return;
        curDir.set(parent.getAbsolutePath());
        // Unlike jumpToDirectory, this moves even to a parent that cannot be read; that parent
        // then shows only its own parent entry.
        refreshCurDirectory();
    }

    public Uri getFileUri(@NonNull String fileName) {
        return Uri.fromFile(new File(curDir.get(), fileName));
    }

    public Uri getCurDirUri() {
        return Uri.fromFile(new File(curDir.get()));
    }

    /**
     * The primary storage and the root of each other storage the app has a folder on.
     */
    public List<FileManagerSpinnerAdapter.StorageSpinnerItem> getStorageList() {
        // The LinkedHashSet keeps the primary storage first and drops duplicates, such as a
        // storage root that the app-folder loop yields a second time.
        Set<String> paths = new LinkedHashSet<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : ContextCompat.getExternalFilesDirs(getApplication(), null)) {
            // getExternalFilesDirs has a null entry for a storage that is not available at the
            // moment.
            if (dir == null)
                continue;
            String path = dir.getAbsolutePath();
            // App folders lie at <storage root>/Android/data/<package>/files
            int i = path.indexOf("/Android/data/");
            // For example, /storage/card/Android/data/pkg/files becomes /storage/card. A path
            // without that part, or with it at index 0, is kept whole.
            paths.add(i > 0 ? path.substring(0, i) : path);
        }
        List<FileManagerSpinnerAdapter.StorageSpinnerItem> items = new ArrayList<>();
        for (String path : paths) {
            // Free space is read while the list is built, so each label shows the space available
            // at that moment, formatted by the platform into units such as MB or GB.
            String free = Formatter.formatFileSize(getApplication(), new File(path).getUsableSpace());
            items.add(new FileManagerSpinnerAdapter.StorageSpinnerItem(
                    getApplication().getString(R.string.storage_free_space, path, free), path));
        }
        return items;
    }

    /**
     * The parent entry, when there is a parent, then the folder's entries; files can be chosen
     * only when choosing a file.
     */
    private List<FileManagerNode> listNodes(File dir) throws IOException {
        // listFiles returns null when dir is not a folder or cannot be read; turning that into an
        // IOException lets each caller choose its own fallback.
        File[] files = dir.listFiles();
        if (files == null)
            throw new IOException("Unable to list " + dir.getPath());
        List<FileManagerNode> nodes = new ArrayList<>();
        // getAbsoluteFile lets a relative dir still find its parent, so only the filesystem root
        // lacks the parent entry.
        if (dir.getAbsoluteFile().getParentFile() != null)
            nodes.add(new FileManagerNode(FileManagerNode.PARENT_DIR, FileNode.Type.DIR, true));
        for (File file : files) {
            if (file.isDirectory())
                nodes.add(new FileManagerNode(file.getName(), FileNode.Type.DIR, true));
            else
                nodes.add(new FileManagerNode(file.getName(), FileNode.Type.FILE,
                        config.showMode == FileManagerConfig.FILE_CHOOSER_MODE));
        }
        return nodes;
    }
}
