/*
 * Static helpers over java.io.File for a download's files: a recursive file list sorted by path, a
 * recursive delete, a MIME type looked up from the file extension through the platform's
 * MimeTypeMap, and a readable size summed over all files. Each helper walks folders with listFiles
 * and treats a null result as a file or as a folder it cannot read.
 */
package org.vallelia.downloader.ui.media;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Listing, deleting and measuring the files of a download.
 */
public class FileUtils {
    private static final String[] SIZE_UNITS = {"KB", "MB", "GB", "TB"};

    /**
     * The files under a folder, those of its subfolders included, sorted by path. Empty when the
     * folder cannot be read.
     */
    public static List<File> listFilesInDir(@Nullable String dirPath) {
        List<File> files = new ArrayList<>();
        if (dirPath != null)
            collectFiles(new File(dirPath), files);
        // Files compare by path, for example /d/a/x before /d/b, so the order is the same on every
        // call whatever order listFiles returns.
        Collections.sort(files);
        return files;
    }

    private static void collectFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, and either one adds
        // nothing. A dirPath that names a single file therefore yields an empty list.
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                collectFiles(child, files);
            else
                files.add(child);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(@Nullable File file) {
        if (file == null)
            return false;
        // Children are deleted first because File.delete fails on a folder that is not empty. The
        // result reports only this entry, so a child that failed to delete shows up as its folder
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                delete(child);
        }
        return file.delete();
    }

    /**
     * The MIME type that the extension names, or any type when it is unknown.
     */
    public static String getMimeType(@NonNull String path) {
        int dot = path.lastIndexOf('.');
        // A dot at or before the last separator, as in /a.b/file, or no dot at all (-1), means
        // there is no extension. The extension is lowercased before the MimeTypeMap lookup.
        String type = dot <= path.lastIndexOf(File.separatorChar) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.US));
        // The wildcard is returned both when there is no extension and when MimeTypeMap does not
        // know it.
        return type == null ? "*/*" : type;
    }

    public static String getSize(@NonNull String path) {
        return getSize(new File(path));
    }

    /**
     * The size of a file, or of all files in a folder, e.g. "1.50 MB".
     */
    public static String getSize(@NonNull File file) {
        long bytes = sizeOf(file);
        if (bytes < 1024)
            return bytes + " B";
        double size = bytes;
        // unit starts at -1 because the loop runs at least once for 1024 bytes or more, and that
        // first division selects KB.
        int unit = -1;
        // For example, 1,572,864 bytes becomes 1536 KB and then 1.5 MB, printed as "1.50 MB". The
        // loop stops at TB, so larger sizes show as thousands of TB.
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, SIZE_UNITS[unit]);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A file, or a folder that cannot be listed, counts as its own length.
        if (children == null)
            return file.length();
        long size = 0;
        for (File child : children)
            size += sizeOf(child);
        return size;
    }
}
