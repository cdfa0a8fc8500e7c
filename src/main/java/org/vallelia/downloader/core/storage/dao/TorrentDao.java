/*
 * Declares the database operations on torrent rows and tag links, with bodies supplied by Room.
 * Reads return a plain list or row, a one-shot Single, or a Flowable that emits again whenever the
 * Torrent table changes.
 */
package org.vallelia.downloader.core.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.model.data.entity.TorrentTagInfo;

@Dao
public abstract class TorrentDao {
    /**
     * A row counts as downloading while downComTime is 0. It also counts for 1800000 ms (30
     * minutes) after completion when isSeed is 1. Example: 600000 ms after completion, a seeding
     * row is listed here and a non-seeding row is listed among the finished.
     */
    private static final String QUERY_DOWNLOADING_TORRENTS = "SELECT * FROM Torrent WHERE downComTime = 0 or (:currentTime - downComTime < 1800000 and isSeed = 1)";
    private static final String QUERY_FINISHED_TORRENTS = "SELECT * FROM Torrent WHERE downComTime > 0 and (:currentTime - downComTime > 1800000 or (:currentTime - downComTime < 1800000 and isSeed = 0)) ";

    @Insert
    public abstract void add(Torrent torrent);

    @Insert
    public abstract void addTags(List<TorrentTagInfo> infoList);

    @Insert
    public abstract void addTag(TorrentTagInfo info);

    @Delete
    public abstract void delete(Torrent torrent);

    @Delete
    public abstract void deleteTag(TorrentTagInfo info);

    @Update
    public abstract void update(Torrent torrent);

    @Transaction
    public void replaceTags(String torrentId, List<TorrentTagInfo> infoList) {
        deleteTagsByTorrentId(torrentId);
        addTags(infoList);
    }

    @Query("DELETE FROM TorrentTagInfo WHERE torrentId = :torrentId")
    public abstract void deleteTagsByTorrentId(String torrentId);

    @Query("SELECT * FROM Torrent")
    public abstract List<Torrent> getAllTorrents();

    @Query(QUERY_DOWNLOADING_TORRENTS)
    public abstract List<Torrent> getDownloadingTorrents(long currentTime);

    @Query(QUERY_FINISHED_TORRENTS)
    public abstract List<Torrent> getFinishedTorrents(long currentTime);

    @Query("SELECT * FROM Torrent WHERE id = :id")
    public abstract Torrent getTorrentById(String id);

    @Query("SELECT * FROM Torrent WHERE id = :id")
    public abstract Single<Torrent> getTorrentByIdSingle(String id);

    @Query("SELECT * FROM Torrent WHERE id = :id")
    public abstract Flowable<Torrent> observeTorrentById(String id);
}
