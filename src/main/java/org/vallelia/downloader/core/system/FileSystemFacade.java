/*
 * Turns folder Uris and paths into plain file-system paths and answers questions about them: the
 * default save folder, a file name's extension and the free space left in a folder. The only state
 * is the application context, passed in once through the package-private constructor that
 * SystemFacadeHelper calls to keep one instance per application. The methods share nothing else
 * and can be called in any order.
 */
package org.vallelia.downloader.core.system;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.vallelia.downloader.core.exception.UnknownUriException;

import java.io.File;

/**
 * Paths, names and free space of the folders the app saves into.
 */
public class FileSystemFacade {
    /**
     * Package-visible so that SystemFacadeHelper can compare it with the current application and
     * tell whether the cached facade is still valid.
     */
    final Context appContext;

    FileSystemFacade(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    /**
     * The public Download folder, or the app's own files folder when there is none.
     */
    public String getDefaultDownloadPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null)
            dir = appContext.getFilesDir();
        // Creates the folder when it is missing, so callers get a path that exists. An existing
        // folder needs nothing done.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The path of a file:// folder, or of a content:// tree of the primary external storage.
     */
    public String getDirPath(@NonNull Uri dir) throws UnknownUriException {
        if ("file".equals(dir.getScheme()) && dir.getPath() != null)
            return dir.getPath();
        if ("content".equals(dir.getScheme()) && DocumentsContract.isTreeUri(dir)) {
            String docId = DocumentsContract.getTreeDocumentId(dir);
            // A tree document id is split at the first colon into a volume and a relative path:
            // primary:Download/Movies gives {primary, Download/Movies}. The limit of 2 keeps any
            // later colons inside the path part.
            String[] parts = docId.split(":", 2);
            if ("primary".equalsIgnoreCase(parts[0])) {
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                // For example, primary:Download becomes the storage root plus /Download, while
                // primary: or a bare primary gives the storage root itself.
                return parts.length > 1 && !parts[1].isEmpty() ? root + File.separator + parts[1] : root;
            }
        }
        // Reached by every other scheme, by a content Uri that is not a tree, and by any volume
        // other than primary.
        throw new UnknownUriException("Unknown uri: " + dir);
    }

    /**
     * The extension of a file name, without the dot; empty when it has none.
     */
    public String getExtension(@Nullable String fileName) {
        // A null name gives null, not the empty string.
        if (fileName == null)
            return null;
        int dot = fileName.lastIndexOf('.');
        int sep = fileName.lastIndexOf(File.separatorChar);
        // A dot counts only when it comes after the last separator. So a/b.c/file gives empty and
        // archive.tar.gz gives gz. With no dot, dot is -1, which is never above sep, so the result
        // is empty.
        return dot > sep ? fileName.substring(dot + 1) : "";
    }

    /**
     * Bytes that can still be written into the folder.
     */
    public long getDirAvailableBytes(@NonNull String dirPath) {
        // Returns 0 when the path names no partition.
        return new File(dirPath).getUsableSpace();
    }
}
