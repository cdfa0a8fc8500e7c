/*
 * Settings handed to the file manager through an Intent as a Parcelable. The four fields are
 * written to the parcel and read back in the same order; highlightFileTypes is not set by the
 * constructor and must be assigned afterwards.
 */
package org.vallelia.downloader.ui.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What FileManagerDialog opens with: the start folder, the title and the mode.
 */
public class FileManagerConfig implements Parcelable {
    /* Show modes */
    public static final int FILE_CHOOSER_MODE = 0;
    public static final int DIR_CHOOSER_MODE = 1;

    /* Null opens the last folder the file manager showed. */
    public String path;
    /* Null shows the mode's own title. */
    public String title;
    /**
     * One of FILE_CHOOSER_MODE or DIR_CHOOSER_MODE.
     */
    public int showMode;
    /* Extensions without the dot, e.g. "torrent"; null highlights nothing. */
    public List<String> highlightFileTypes;

    public FileManagerConfig(String path, String title, int showMode) {
        this.path = path;
        this.title = title;
        this.showMode = showMode;
    }

    protected FileManagerConfig(Parcel source) {
        path = source.readString();
        title = source.readString();
        showMode = source.readInt();
        // The reads must keep the order of writeToParcel; any change to one needs the same change
        // to the other.
        highlightFileTypes = source.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeInt(showMode);
        dest.writeStringList(highlightFileTypes);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild the config from a parcel.
     */
    public static final Creator<FileManagerConfig> CREATOR = new Creator<FileManagerConfig>() {
        @Override
        public FileManagerConfig createFromParcel(Parcel source) {
            return new FileManagerConfig(source);
        }

        @Override
        public FileManagerConfig[] newArray(int size) {
            return new FileManagerConfig[size];
        }
    };
}
