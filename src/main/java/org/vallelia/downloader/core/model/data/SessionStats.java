package org.vallelia.downloader.core.model.data;

import androidx.annotation.NonNull;

/**
 * Totals of the whole session, reported once a second.
 */
public class SessionStats {
    public final long downloadSpeed;
    public final long uploadSpeed;
    public final long totalDownload;
    public final long totalUpload;

    public SessionStats(long downloadSpeed, long uploadSpeed, long totalDownload, long totalUpload) {
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.totalDownload = totalDownload;
        this.totalUpload = totalUpload;
    }

    @NonNull
    @Override
    public String toString() {
        return "SessionStats{downloadSpeed=" + downloadSpeed + ", uploadSpeed=" + uploadSpeed +
                ", totalDownload=" + totalDownload + ", totalUpload=" + totalUpload + '}';
    }
}
