/*
 * Maps Torrent rows and TorrentTagInfo link rows between SQLite tables and entity objects for
 * TorrentDao, using Room's RoomDatabase. Writes go through insertion, deletion and update adapters
 * built once in the constructor. Their bind methods fill numbered placeholders from entity fields,
 * and each call is wrapped in a begin, mark-successful, end transaction, so a thrown exception
 * rolls the work back. Reads acquire a pooled RoomSQLiteQuery, bind arguments, walk a Cursor by
 * column index and rebuild Torrent objects, closing the cursor and releasing the query afterwards.
 * The id lookup comes in three forms: a blocking call that returns null, a Single that fails when
 * no row matches, and a Flowable that queries again whenever the Torrent table changes.
 */
package org.vallelia.downloader.core.storage.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.model.data.entity.TorrentTagInfo;
import org.vallelia.downloader.core.storage.converter.UriConverter;

/**
 * Implements TorrentDao against a single RoomDatabase. The SQL text and the bind order in every
 * adapter must match the Torrent and TorrentTagInfo columns, because each field is written and
 * read by position or by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TorrentDao_Impl extends TorrentDao {
  // Database that every adapter, query and transaction in this class runs on; the Rx callables
  // below also capture it.
  private final RoomDatabase __db;

  // Inserts one Torrent row per entity, binding all eighteen columns; used by add.
  private final EntityInsertionAdapter<Torrent> __insertionAdapterOfTorrent;

  // Inserts TorrentTagInfo link rows either singly or from a list; shared by addTag and addTags.
  private final EntityInsertionAdapter<TorrentTagInfo> __insertionAdapterOfTorrentTagInfo;

  // Deletes a Torrent row matched by id alone; the passed entity's other fields play no part.
  private final EntityDeletionOrUpdateAdapter<Torrent> __deletionAdapterOfTorrent;

  // Deletes a single tag link, matched on both tagId and torrentId together.
  private final EntityDeletionOrUpdateAdapter<TorrentTagInfo> __deletionAdapterOfTorrentTagInfo;

  // Rewrites every column of the Torrent row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<Torrent> __updateAdapterOfTorrent;

  // Statement with no entity attached that removes every tag link for one torrent id; callers bind
  // the id before executing it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTagsByTorrentId;

  // Only wires the adapters to the database. No SQL runs here: each statement is compiled when its
  // adapter first acquires it.
  public TorrentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTorrent = new EntityInsertionAdapter<Torrent>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a repeated key, stop this statement and
        // throw. The enclosing transaction in add then ends without being marked successful, so
        // nothing is kept. The column order here fixes the placeholder index each field is bound
        // to below.
        return "INSERT OR ABORT INTO `Torrent` (`id`,`name`,`downloadPath`,`dateAdded`,`error`,`manuallyPaused`,`sequentialDownload`,`magnet`,`downloadingMetadata`,`visibility`,`firstLastPiecePriority`,`downComTime`,`isSeed`,`receivedBytes`,`totalBytes`,`pathName`,`shareMagnet`,`isMagnet`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 18 in the column order of createQuery. Nullable strings become SQL
      // NULL, booleans become 1 or 0, and downloadPath passes through UriConverter.fromUri first.
      // For example, a Torrent with manuallyPaused true and sequentialDownload false binds 1 at
      // index 6 and 0 at index 7.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Torrent entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        // The Uri is stored as text. A null result from the converter is bound as NULL rather than
        // passed to bindString.
        final String _tmp = UriConverter.fromUri(entity.downloadPath);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.dateAdded);
        if (entity.error == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.error);
        }
        final int _tmp_1 = entity.manuallyPaused ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.sequentialDownload ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // The magnet value comes from getMagnet() rather than a field, so that getter decides what
        // is stored. It is called twice: once for the null check and once to bind.
        if (entity.getMagnet() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMagnet());
        }
        final int _tmp_3 = entity.downloadingMetadata ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.visibility);
        final int _tmp_4 = entity.firstLastPiecePriority ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        statement.bindLong(12, entity.downComTime);
        // isSeed is numeric, not boolean, so it is bound as it stands. The time-window queries
        // further down compare it with 1 and 0.
        statement.bindLong(13, entity.isSeed);
        statement.bindLong(14, entity.receivedBytes);
        statement.bindLong(15, entity.totalBytes);
        if (entity.pathName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.pathName);
        }
        if (entity.shareMagnet == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.shareMagnet);
        }
        final int _tmp_5 = entity.isMagnet ? 1 : 0;
        statement.bindLong(18, _tmp_5);
      }
    };
    // Each link row ties one tag id to one torrent id. OR ABORT makes a repeated link throw
    // instead of being skipped, if a constraint covers it.
    this.__insertionAdapterOfTorrentTagInfo = new EntityInsertionAdapter<TorrentTagInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `TorrentTagInfo` (`tagId`,`torrentId`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TorrentTagInfo entity) {
        // tagId is a primitive, so it always gets a value; only torrentId can be bound as NULL.
        statement.bindLong(1, entity.tagId);
        if (entity.torrentId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.torrentId);
        }
      }
    };
    this.__deletionAdapterOfTorrent = new EntityDeletionOrUpdateAdapter<Torrent>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the id is bound. If it is null, the test id = NULL is never true in SQL, so no row
        // is deleted and no error is raised.
        return "DELETE FROM `Torrent` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Torrent entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
      }
    };
    this.__deletionAdapterOfTorrentTagInfo = new EntityDeletionOrUpdateAdapter<TorrentTagInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both key parts must match. A null torrentId binds NULL and, because = NULL never
        // matches, deletes nothing.
        return "DELETE FROM `TorrentTagInfo` WHERE `tagId` = ? AND `torrentId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TorrentTagInfo entity) {
        statement.bindLong(1, entity.tagId);
        if (entity.torrentId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.torrentId);
        }
      }
    };
    this.__updateAdapterOfTorrent = new EntityDeletionOrUpdateAdapter<Torrent>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all eighteen columns, id included, then finds the row through the nineteenth
        // placeholder. Both receive the same id, so the key is rewritten to its own value. Under
        // OR ABORT a constraint failure throws, while an id that matches no row simply changes
        // nothing.
        return "UPDATE OR ABORT `Torrent` SET `id` = ?,`name` = ?,`downloadPath` = ?,`dateAdded` = ?,`error` = ?,`manuallyPaused` = ?,`sequentialDownload` = ?,`magnet` = ?,`downloadingMetadata` = ?,`visibility` = ?,`firstLastPiecePriority` = ?,`downComTime` = ?,`isSeed` = ?,`receivedBytes` = ?,`totalBytes` = ?,`pathName` = ?,`shareMagnet` = ?,`isMagnet` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Torrent entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        // Indexes 1 to 18 are bound exactly as in the insert adapter. The two bind methods must
        // stay in step with their query strings.
        final String _tmp = UriConverter.fromUri(entity.downloadPath);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.dateAdded);
        if (entity.error == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.error);
        }
        final int _tmp_1 = entity.manuallyPaused ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.sequentialDownload ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getMagnet() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMagnet());
        }
        final int _tmp_3 = entity.downloadingMetadata ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.visibility);
        final int _tmp_4 = entity.firstLastPiecePriority ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        statement.bindLong(12, entity.downComTime);
        statement.bindLong(13, entity.isSeed);
        statement.bindLong(14, entity.receivedBytes);
        statement.bindLong(15, entity.totalBytes);
        if (entity.pathName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.pathName);
        }
        if (entity.shareMagnet == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.shareMagnet);
        }
        final int _tmp_5 = entity.isMagnet ? 1 : 0;
        statement.bindLong(18, _tmp_5);
        // Placeholder 19 is the WHERE id. It must stay the entity's current id for the update to
        // reach the row it came from.
        if (entity.id == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.id);
        }
      }
    };
    this.__preparedStmtOfDeleteTagsByTorrentId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No table is watched through an entity here, so only the torrentId placeholder needs
        // binding before execution.
        final String _query = "DELETE FROM TorrentTagInfo WHERE torrentId = ?";
        return _query;
      }
    };
  }

  // Inserts one torrent inside its own transaction. If the insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls the insert back.
  @Override
  public void add(final Torrent torrent) {
    // Room rejects blocking DAO calls made inside a coroutine transaction; this check throws
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTorrent.insert(torrent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. An abort on any element, such as a repeated link,
  // also rolls back the elements already inserted. An empty list inserts nothing and still
  // commits.
  @Override
  public void addTags(final List<TorrentTagInfo> infoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for every element, rebinding it each time.
      __insertionAdapterOfTorrentTagInfo.insert(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-link variant of addTags, with the same abort and rollback behaviour.
  @Override
  public void addTag(final TorrentTagInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTorrentTagInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the id-only delete under a transaction. A torrent whose id is not stored leaves the table
  // unchanged without an error.
  @Override
  public void delete(final Torrent torrent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTorrent.handle(torrent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one tag link under a transaction. Links for other tags of the same torrent stay in
  // place.
  @Override
  public void deleteTag(final TorrentTagInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTorrentTagInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the full-row update under a transaction.
  @Override
  public void update(final Torrent torrent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by handle is dropped, so callers get no signal when no
      // row has that id.
      __updateAdapterOfTorrent.handle(torrent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base class's replaceTags inside one transaction, so the statements it issues on this
  // database commit together or, if it throws, roll back together. On Android SQLite, an inner
  // transaction that ends without success also marks the outer one as failed.
  @Override
  public void replaceTags(final String torrentId, final List<TorrentTagInfo> infoList) {
    __db.beginTransaction();
    try {
      super.replaceTags(torrentId, infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the id, then executes inside a transaction. A null id binds NULL and removes nothing.
  @Override
  public void deleteTagsByTorrentId(final String torrentId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, and otherwise compiles a
    // new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTagsByTorrentId.acquire();
    int _argIndex = 1;
    if (torrentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, torrentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally, after endTransaction, returns the statement to the cache even when
      // the delete throws. Without it, later calls would keep compiling fresh statements.
      __preparedStmtOfDeleteTagsByTorrentId.release(_stmt);
    }
  }

  // Reads every Torrent row into a new list, in whatever order SQLite returns them, since the
  // query has no ORDER BY. An empty table gives an empty list, never null.
  @Override
  public List<Torrent> getAllTorrents() {
    final String _sql = "SELECT * FROM Torrent";
    // The pooled query object is sized by its number of bind arguments, which is zero here because
    // the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as it is rather than a copy, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. A column missing from the result
      // throws IllegalArgumentException instead of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfManuallyPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "manuallyPaused");
      final int _cursorIndexOfSequentialDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "sequentialDownload");
      final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
      final int _cursorIndexOfDownloadingMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingMetadata");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFirstLastPiecePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastPiecePriority");
      final int _cursorIndexOfDownComTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downComTime");
      final int _cursorIndexOfIsSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeed");
      final int _cursorIndexOfReceivedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
      final int _cursorIndexOfShareMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "shareMagnet");
      final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "isMagnet");
      // Sizing the list from getCount avoids regrowing it as rows are added.
      final List<Torrent> _result = new ArrayList<Torrent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        // The null check comes first so a NULL text column maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        // Turns the stored text back into a Uri; a NULL column reaches the converter as null.
        final Uri _tmpDownloadPath = UriConverter.toUri(_tmp);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        final boolean _tmpManuallyPaused;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfManuallyPaused);
        // Any nonzero value reads as true, so a stored 2 also gives true; only 0 reads as false.
        _tmpManuallyPaused = _tmp_1 != 0;
        final boolean _tmpSequentialDownload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSequentialDownload);
        _tmpSequentialDownload = _tmp_2 != 0;
        final String _tmpMagnet;
        if (_cursor.isNull(_cursorIndexOfMagnet)) {
          _tmpMagnet = null;
        } else {
          _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
        }
        final boolean _tmpFirstLastPiecePriority;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFirstLastPiecePriority);
        _tmpFirstLastPiecePriority = _tmp_3 != 0;
        // The constructor takes eight values in an order that differs from the column order: id,
        // magnet, downloadPath, name, manuallyPaused, dateAdded, sequentialDownload,
        // firstLastPiecePriority. The remaining columns are assigned to fields after construction.
        final Torrent _item = new Torrent(_tmpId,_tmpMagnet,_tmpDownloadPath,_tmpName,_tmpManuallyPaused,_tmpDateAdded,_tmpSequentialDownload,_tmpFirstLastPiecePriority);
        if (_cursor.isNull(_cursorIndexOfError)) {
          _item.error = null;
        } else {
          _item.error = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpDownloadingMetadata;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadingMetadata);
        _tmpDownloadingMetadata = _tmp_4 != 0;
        _item.downloadingMetadata = _tmpDownloadingMetadata;
        // visibility and isSeed are kept as plain integers rather than mapped to booleans.
        _item.visibility = _cursor.getInt(_cursorIndexOfVisibility);
        _item.downComTime = _cursor.getLong(_cursorIndexOfDownComTime);
        _item.isSeed = _cursor.getInt(_cursorIndexOfIsSeed);
        _item.receivedBytes = _cursor.getLong(_cursorIndexOfReceivedBytes);
        _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        if (_cursor.isNull(_cursorIndexOfPathName)) {
          _item.pathName = null;
        } else {
          _item.pathName = _cursor.getString(_cursorIndexOfPathName);
        }
        if (_cursor.isNull(_cursorIndexOfShareMagnet)) {
          _item.shareMagnet = null;
        } else {
          _item.shareMagnet = _cursor.getString(_cursorIndexOfShareMagnet);
        }
        final boolean _tmpIsMagnet;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMagnet);
        _tmpIsMagnet = _tmp_5 != 0;
        _item.isMagnet = _tmpIsMagnet;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, and both steps happen even when
      // a column read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Selects torrents whose downComTime is 0, or whose downComTime lies less than 1800000 before
  // currentTime while isSeed is 1. Take currentTime 10,000,000. A row with downComTime 0 is
  // included. A row with downComTime 9,000,000 and isSeed 1 gives a difference of 1,000,000, which
  // is below 1,800,000, so it is included. The same row with isSeed 0 is not.
  @Override
  public List<Torrent> getDownloadingTorrents(final long currentTime) {
    final String _sql = "SELECT * FROM Torrent WHERE downComTime = 0 or (? - downComTime < 1800000 and isSeed = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // currentTime is subtracted inside SQL, so it must use the same unit and clock as the stored
    // downComTime values.
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfManuallyPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "manuallyPaused");
      final int _cursorIndexOfSequentialDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "sequentialDownload");
      final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
      final int _cursorIndexOfDownloadingMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingMetadata");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFirstLastPiecePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastPiecePriority");
      final int _cursorIndexOfDownComTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downComTime");
      final int _cursorIndexOfIsSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeed");
      final int _cursorIndexOfReceivedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
      final int _cursorIndexOfShareMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "shareMagnet");
      final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "isMagnet");
      final List<Torrent> _result = new ArrayList<Torrent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        final Uri _tmpDownloadPath = UriConverter.toUri(_tmp);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        final boolean _tmpManuallyPaused;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfManuallyPaused);
        _tmpManuallyPaused = _tmp_1 != 0;
        final boolean _tmpSequentialDownload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSequentialDownload);
        _tmpSequentialDownload = _tmp_2 != 0;
        final String _tmpMagnet;
        if (_cursor.isNull(_cursorIndexOfMagnet)) {
          _tmpMagnet = null;
        } else {
          _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
        }
        final boolean _tmpFirstLastPiecePriority;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFirstLastPiecePriority);
        _tmpFirstLastPiecePriority = _tmp_3 != 0;
        // The mapping matches getAllTorrents. Any change to the Torrent columns must be applied to
        // every copy of this block in the class.
        final Torrent _item = new Torrent(_tmpId,_tmpMagnet,_tmpDownloadPath,_tmpName,_tmpManuallyPaused,_tmpDateAdded,_tmpSequentialDownload,_tmpFirstLastPiecePriority);
        if (_cursor.isNull(_cursorIndexOfError)) {
          _item.error = null;
        } else {
          _item.error = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpDownloadingMetadata;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadingMetadata);
        _tmpDownloadingMetadata = _tmp_4 != 0;
        _item.downloadingMetadata = _tmpDownloadingMetadata;
        _item.visibility = _cursor.getInt(_cursorIndexOfVisibility);
        _item.downComTime = _cursor.getLong(_cursorIndexOfDownComTime);
        _item.isSeed = _cursor.getInt(_cursorIndexOfIsSeed);
        _item.receivedBytes = _cursor.getLong(_cursorIndexOfReceivedBytes);
        _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        if (_cursor.isNull(_cursorIndexOfPathName)) {
          _item.pathName = null;
        } else {
          _item.pathName = _cursor.getString(_cursorIndexOfPathName);
        }
        if (_cursor.isNull(_cursorIndexOfShareMagnet)) {
          _item.shareMagnet = null;
        } else {
          _item.shareMagnet = _cursor.getString(_cursorIndexOfShareMagnet);
        }
        final boolean _tmpIsMagnet;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMagnet);
        _tmpIsMagnet = _tmp_5 != 0;
        _item.isMagnet = _tmpIsMagnet;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects rows with downComTime above 0 whose difference from currentTime either exceeds
  // 1800000, or is below 1800000 with isSeed 0. Take currentTime 10,000,000. downComTime 7,000,000
  // gives 3,000,000, so the row is included whatever isSeed is. downComTime 9,000,000 gives
  // 1,000,000, so the row is included only when isSeed is 0. A difference of exactly 1800000
  // satisfies neither comparison.
  @Override
  public List<Torrent> getFinishedTorrents(final long currentTime) {
    final String _sql = "SELECT * FROM Torrent WHERE downComTime > 0 and (? - downComTime > 1800000 or (? - downComTime < 1800000 and isSeed = 0)) ";
    // Two placeholders, both bound to currentTime, so the argument count is 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfManuallyPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "manuallyPaused");
      final int _cursorIndexOfSequentialDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "sequentialDownload");
      final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
      final int _cursorIndexOfDownloadingMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingMetadata");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFirstLastPiecePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastPiecePriority");
      final int _cursorIndexOfDownComTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downComTime");
      final int _cursorIndexOfIsSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeed");
      final int _cursorIndexOfReceivedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
      final int _cursorIndexOfShareMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "shareMagnet");
      final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "isMagnet");
      final List<Torrent> _result = new ArrayList<Torrent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        final Uri _tmpDownloadPath = UriConverter.toUri(_tmp);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        final boolean _tmpManuallyPaused;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfManuallyPaused);
        _tmpManuallyPaused = _tmp_1 != 0;
        final boolean _tmpSequentialDownload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSequentialDownload);
        _tmpSequentialDownload = _tmp_2 != 0;
        final String _tmpMagnet;
        if (_cursor.isNull(_cursorIndexOfMagnet)) {
          _tmpMagnet = null;
        } else {
          _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
        }
        final boolean _tmpFirstLastPiecePriority;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFirstLastPiecePriority);
        _tmpFirstLastPiecePriority = _tmp_3 != 0;
        final Torrent _item = new Torrent(_tmpId,_tmpMagnet,_tmpDownloadPath,_tmpName,_tmpManuallyPaused,_tmpDateAdded,_tmpSequentialDownload,_tmpFirstLastPiecePriority);
        if (_cursor.isNull(_cursorIndexOfError)) {
          _item.error = null;
        } else {
          _item.error = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpDownloadingMetadata;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadingMetadata);
        _tmpDownloadingMetadata = _tmp_4 != 0;
        _item.downloadingMetadata = _tmpDownloadingMetadata;
        _item.visibility = _cursor.getInt(_cursorIndexOfVisibility);
        // downComTime and isSeed are the columns the WHERE clause tested; they are copied onto the
        // entity like any other field.
        _item.downComTime = _cursor.getLong(_cursorIndexOfDownComTime);
        _item.isSeed = _cursor.getInt(_cursorIndexOfIsSeed);
        _item.receivedBytes = _cursor.getLong(_cursorIndexOfReceivedBytes);
        _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        if (_cursor.isNull(_cursorIndexOfPathName)) {
          _item.pathName = null;
        } else {
          _item.pathName = _cursor.getString(_cursorIndexOfPathName);
        }
        if (_cursor.isNull(_cursorIndexOfShareMagnet)) {
          _item.shareMagnet = null;
        } else {
          _item.shareMagnet = _cursor.getString(_cursorIndexOfShareMagnet);
        }
        final boolean _tmpIsMagnet;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMagnet);
        _tmpIsMagnet = _tmp_5 != 0;
        _item.isMagnet = _tmpIsMagnet;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the matching row as a Torrent, or null when none matches. A null id binds NULL and so
  // always yields null.
  @Override
  public Torrent getTorrentById(final String id) {
    final String _sql = "SELECT * FROM Torrent WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfManuallyPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "manuallyPaused");
      final int _cursorIndexOfSequentialDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "sequentialDownload");
      final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
      final int _cursorIndexOfDownloadingMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingMetadata");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFirstLastPiecePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastPiecePriority");
      final int _cursorIndexOfDownComTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downComTime");
      final int _cursorIndexOfIsSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeed");
      final int _cursorIndexOfReceivedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
      final int _cursorIndexOfShareMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "shareMagnet");
      final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "isMagnet");
      final Torrent _result;
      // moveToFirst is false on an empty result, which leads to the null branch. Any further
      // matching rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        final Uri _tmpDownloadPath = UriConverter.toUri(_tmp);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        final boolean _tmpManuallyPaused;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfManuallyPaused);
        _tmpManuallyPaused = _tmp_1 != 0;
        final boolean _tmpSequentialDownload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSequentialDownload);
        _tmpSequentialDownload = _tmp_2 != 0;
        final String _tmpMagnet;
        if (_cursor.isNull(_cursorIndexOfMagnet)) {
          _tmpMagnet = null;
        } else {
          _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
        }
        final boolean _tmpFirstLastPiecePriority;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFirstLastPiecePriority);
        _tmpFirstLastPiecePriority = _tmp_3 != 0;
        _result = new Torrent(_tmpId,_tmpMagnet,_tmpDownloadPath,_tmpName,_tmpManuallyPaused,_tmpDateAdded,_tmpSequentialDownload,_tmpFirstLastPiecePriority);
        if (_cursor.isNull(_cursorIndexOfError)) {
          _result.error = null;
        } else {
          _result.error = _cursor.getString(_cursorIndexOfError);
        }
        final boolean _tmpDownloadingMetadata;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadingMetadata);
        _tmpDownloadingMetadata = _tmp_4 != 0;
        _result.downloadingMetadata = _tmpDownloadingMetadata;
        _result.visibility = _cursor.getInt(_cursorIndexOfVisibility);
        _result.downComTime = _cursor.getLong(_cursorIndexOfDownComTime);
        _result.isSeed = _cursor.getInt(_cursorIndexOfIsSeed);
        _result.receivedBytes = _cursor.getLong(_cursorIndexOfReceivedBytes);
        _result.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        if (_cursor.isNull(_cursorIndexOfPathName)) {
          _result.pathName = null;
        } else {
          _result.pathName = _cursor.getString(_cursorIndexOfPathName);
        }
        if (_cursor.isNull(_cursorIndexOfShareMagnet)) {
          _result.shareMagnet = null;
        } else {
          _result.shareMagnet = _cursor.getString(_cursorIndexOfShareMagnet);
        }
        final boolean _tmpIsMagnet;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMagnet);
        _tmpIsMagnet = _tmp_5 != 0;
        _result.isMagnet = _tmpIsMagnet;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds and binds the query now but runs it on each subscription. When no row matches, the
  // Single fails with EmptyResultSetException instead of emitting.
  @Override
  public Single<Torrent> getTorrentByIdSingle(final String id) {
    final String _sql = "SELECT * FROM Torrent WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle defers the callable, so the query runs when the Single is subscribed, not when
    // this method returns.
    return RxRoom.createSingle(new Callable<Torrent>() {
      @Override
      @Nullable
      public Torrent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfManuallyPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "manuallyPaused");
          final int _cursorIndexOfSequentialDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "sequentialDownload");
          final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
          final int _cursorIndexOfDownloadingMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingMetadata");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfFirstLastPiecePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastPiecePriority");
          final int _cursorIndexOfDownComTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downComTime");
          final int _cursorIndexOfIsSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeed");
          final int _cursorIndexOfReceivedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
          final int _cursorIndexOfShareMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "shareMagnet");
          final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "isMagnet");
          final Torrent _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDownloadPath);
            }
            final Uri _tmpDownloadPath = UriConverter.toUri(_tmp);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final boolean _tmpManuallyPaused;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfManuallyPaused);
            _tmpManuallyPaused = _tmp_1 != 0;
            final boolean _tmpSequentialDownload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSequentialDownload);
            _tmpSequentialDownload = _tmp_2 != 0;
            final String _tmpMagnet;
            if (_cursor.isNull(_cursorIndexOfMagnet)) {
              _tmpMagnet = null;
            } else {
              _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
            }
            final boolean _tmpFirstLastPiecePriority;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFirstLastPiecePriority);
            _tmpFirstLastPiecePriority = _tmp_3 != 0;
            _result = new Torrent(_tmpId,_tmpMagnet,_tmpDownloadPath,_tmpName,_tmpManuallyPaused,_tmpDateAdded,_tmpSequentialDownload,_tmpFirstLastPiecePriority);
            if (_cursor.isNull(_cursorIndexOfError)) {
              _result.error = null;
            } else {
              _result.error = _cursor.getString(_cursorIndexOfError);
            }
            final boolean _tmpDownloadingMetadata;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadingMetadata);
            _tmpDownloadingMetadata = _tmp_4 != 0;
            _result.downloadingMetadata = _tmpDownloadingMetadata;
            _result.visibility = _cursor.getInt(_cursorIndexOfVisibility);
            _result.downComTime = _cursor.getLong(_cursorIndexOfDownComTime);
            _result.isSeed = _cursor.getInt(_cursorIndexOfIsSeed);
            _result.receivedBytes = _cursor.getLong(_cursorIndexOfReceivedBytes);
            _result.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            if (_cursor.isNull(_cursorIndexOfPathName)) {
              _result.pathName = null;
            } else {
              _result.pathName = _cursor.getString(_cursorIndexOfPathName);
            }
            if (_cursor.isNull(_cursorIndexOfShareMagnet)) {
              _result.shareMagnet = null;
            } else {
              _result.shareMagnet = _cursor.getString(_cursorIndexOfShareMagnet);
            }
            final boolean _tmpIsMagnet;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMagnet);
            _tmpIsMagnet = _tmp_5 != 0;
            _result.isMagnet = _tmpIsMagnet;
          } else {
            _result = null;
          }
          // RxJava Singles cannot emit null, so an empty result becomes an error that carries the
          // SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must survive later subscriptions and
          // is released in finalize instead.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage collected. The Single may be
      // subscribed more than once, so it cannot release after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a stream that runs the lookup on subscription and again whenever Room reports a change
  // to the Torrent table. Changes to other tables do not trigger it.
  @Override
  public Flowable<Torrent> observeTorrentById(final String id) {
    final String _sql = "SELECT * FROM Torrent WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false means each run is not wrapped in a transaction. The table array lists what the
    // invalidation tracker watches for this stream.
    return RxRoom.createFlowable(__db, false, new String[] {"Torrent"}, new Callable<Torrent>() {
      @Override
      @Nullable
      public Torrent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfManuallyPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "manuallyPaused");
          final int _cursorIndexOfSequentialDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "sequentialDownload");
          final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
          final int _cursorIndexOfDownloadingMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingMetadata");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfFirstLastPiecePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastPiecePriority");
          final int _cursorIndexOfDownComTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downComTime");
          final int _cursorIndexOfIsSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeed");
          final int _cursorIndexOfReceivedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
          final int _cursorIndexOfShareMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "shareMagnet");
          final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "isMagnet");
          final Torrent _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDownloadPath);
            }
            final Uri _tmpDownloadPath = UriConverter.toUri(_tmp);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final boolean _tmpManuallyPaused;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfManuallyPaused);
            _tmpManuallyPaused = _tmp_1 != 0;
            final boolean _tmpSequentialDownload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSequentialDownload);
            _tmpSequentialDownload = _tmp_2 != 0;
            final String _tmpMagnet;
            if (_cursor.isNull(_cursorIndexOfMagnet)) {
              _tmpMagnet = null;
            } else {
              _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
            }
            final boolean _tmpFirstLastPiecePriority;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFirstLastPiecePriority);
            _tmpFirstLastPiecePriority = _tmp_3 != 0;
            _result = new Torrent(_tmpId,_tmpMagnet,_tmpDownloadPath,_tmpName,_tmpManuallyPaused,_tmpDateAdded,_tmpSequentialDownload,_tmpFirstLastPiecePriority);
            if (_cursor.isNull(_cursorIndexOfError)) {
              _result.error = null;
            } else {
              _result.error = _cursor.getString(_cursorIndexOfError);
            }
            final boolean _tmpDownloadingMetadata;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadingMetadata);
            _tmpDownloadingMetadata = _tmp_4 != 0;
            _result.downloadingMetadata = _tmpDownloadingMetadata;
            _result.visibility = _cursor.getInt(_cursorIndexOfVisibility);
            _result.downComTime = _cursor.getLong(_cursorIndexOfDownComTime);
            _result.isSeed = _cursor.getInt(_cursorIndexOfIsSeed);
            _result.receivedBytes = _cursor.getLong(_cursorIndexOfReceivedBytes);
            _result.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            if (_cursor.isNull(_cursorIndexOfPathName)) {
              _result.pathName = null;
            } else {
              _result.pathName = _cursor.getString(_cursorIndexOfPathName);
            }
            if (_cursor.isNull(_cursorIndexOfShareMagnet)) {
              _result.shareMagnet = null;
            } else {
              _result.shareMagnet = _cursor.getString(_cursorIndexOfShareMagnet);
            }
            final boolean _tmpIsMagnet;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMagnet);
            _tmpIsMagnet = _tmp_5 != 0;
            _result.isMagnet = _tmpIsMagnet;
          } else {
            _result = null;
          }
          // Unlike the Single variant, a missing row comes back from call as null rather than as a
          // thrown exception.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release is deferred here as well. The Flowable runs call again on every table change, so
      // the bound query must stay valid until the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // UriConverter is called only through static methods here, so no converter instances need to be
  // supplied and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
