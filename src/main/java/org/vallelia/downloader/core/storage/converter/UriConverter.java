/*
 * Converts Uri columns to and from their string form for Room; null stays null both ways.
 */
package org.vallelia.downloader.core.storage.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

/**
 * Stores a Uri as its string.
 */
public class UriConverter {
    @TypeConverter
    public static Uri toUri(String uri) {
        return uri == null ? null : Uri.parse(uri);
    }

    @TypeConverter
    public static String fromUri(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
