/*
 * Stores torrents in two places. Rows go through TorrentDao. Files go in a "torrents" folder under
 * the app's files folder: <id>.torrent holds the raw bytes, and <id>.files holds the chosen file
 * indexes. Database calls pass straight to the DAO, and deleteTorrent removes the row and both
 * files together.
 */
package org.vallelia.downloader.core.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.vallelia.downloader.core.model.data.entity.Torrent;

/**
 * The stored torrents: their rows, and beside them in the app's files folder the .torrent of each
 * and the files chosen of it.
 */
public class TorrentRepository {
    private static final String TORRENTS_DIR = "torrents";
    private static final String TORRENT_FILE_EXT = ".torrent";
    private static final String SELECTION_FILE_EXT = ".files";

    private final AppDatabase db;
    private final File torrentsDir;

    public TorrentRepository(@NonNull Context appContext, @NonNull AppDatabase db) {
        this.db = db;
        this.torrentsDir = new File(appContext.getFilesDir(), TORRENTS_DIR);
    }

    public void addTorrent(@NonNull Torrent torrent) {
        db.getTorrentDao().add(torrent);
    }

    public void updateTorrent(@NonNull Torrent torrent) {
        db.getTorrentDao().update(torrent);
    }

    /**
     * Deletes the row with the kept .torrent and file choice.
     */
    public void deleteTorrent(@NonNull Torrent torrent) {
        db.getTorrentDao().delete(torrent);
        // A false result from File.delete, such as for a missing file, is ignored.
        new File(torrentsDir, torrent.id + TORRENT_FILE_EXT).delete();
        new File(torrentsDir, torrent.id + SELECTION_FILE_EXT).delete();
    }

    public Torrent getTorrentById(@NonNull String id) {
        return db.getTorrentDao().getTorrentById(id);
    }

    public Flowable<Torrent> observeTorrentById(@NonNull String id) {
        return db.getTorrentDao().observeTorrentById(id);
    }

    public List<Torrent> getAllTorrents() {
        return db.getTorrentDao().getAllTorrents();
    }

    /**
     * Torrents not completed yet, and those seeding within 30 minutes of completing.
     */
    public List<Torrent> getDownloadingTorrents() {
        // Reads the clock here, so the DAO's 30-minute window is measured from the moment of the
        // call.
        return db.getTorrentDao().getDownloadingTorrents(System.currentTimeMillis());
    }

    /**
     * Completed torrents past the 30 minutes, or completed without seeding.
     */
    public List<Torrent> getFinishedTorrents() {
        return db.getTorrentDao().getFinishedTorrents(System.currentTimeMillis());
    }

    /**
     * Keeps the .torrent and the chosen file indexes (null for all) of a torrent.
     */
    public void saveTorrentFile(@NonNull String id, @NonNull byte[] data,
                                @Nullable Set<Integer> selectedFiles) throws IOException {
        // Creates the folder on the first save; an existing folder passes the isDirectory check.
        if (!torrentsDir.isDirectory() && !torrentsDir.mkdirs())
            throw new IOException("Cannot create " + torrentsDir);
        // Writes the .torrent first, so a failure while writing the choice leaves the new .torrent
        // next to the earlier choice.
        write(new File(torrentsDir, id + TORRENT_FILE_EXT), data);
        File selection = new File(torrentsDir, id + SELECTION_FILE_EXT);
        if (selectedFiles == null) {
            // No choice file means all files are chosen, so a null choice deletes any earlier
            // file.
            selection.delete();
        } else {
            StringBuilder sb = new StringBuilder();
            // The TreeSet sorts and dedupes, so {5, 0, 2} is written as "0\n2\n5\n". An empty set
            // writes an empty file, which reads back as an empty set and not as all files.
            for (int index : new TreeSet<>(selectedFiles))
                sb.append(index).append('\n');
            write(selection, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The kept .torrent, or null when there is none.
     */
    @Nullable
    public byte[] readTorrentFile(@NonNull String id) {
        try {
            // Any read error, including a missing file, yields null.
            return Files.readAllBytes(new File(torrentsDir, id + TORRENT_FILE_EXT).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The kept file indexes, or null when all files are chosen.
     */
    @Nullable
    public Set<Integer> readSelectedFiles(@NonNull String id) throws IOException {
        File selection = new File(torrentsDir, id + SELECTION_FILE_EXT);
        if (!selection.exists())
            return null;
        Set<Integer> indexes = new TreeSet<>();
        for (String line : Files.readAllLines(selection.toPath(), StandardCharsets.UTF_8)) {
            try {
                // Blank lines are skipped and surrounding spaces ignored. A line that is not a
                // whole number ends the read with an IOException.
                if (!line.trim().isEmpty())
                    indexes.add(Integer.parseInt(line.trim()));
            } catch (NumberFormatException e) {
                throw new IOException("Bad file choice of " + id, e);
            }
        }
        return indexes;
    }

    private static void write(File file, byte[] data) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
            out.getFD().sync();
        }
        if (!tmp.renameTo(file))
            throw new IOException("Cannot write " + file);
    }
}
