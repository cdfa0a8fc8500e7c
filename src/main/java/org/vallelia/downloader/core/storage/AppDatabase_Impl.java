/*
 * Implements AppDatabase. It creates the Torrent and TorrentTagInfo tables and checks on open that
 * the tables found have the expected columns. It also builds the single TorrentDao lazily. The
 * identity hash given to the open delegate is the same string stored in room_master_table. Room
 * compares the two to tell whether a database file was made for a different schema.
 */
package org.vallelia.downloader.core.storage;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.vallelia.downloader.core.storage.dao.TorrentDao;
import org.vallelia.downloader.core.storage.dao.TorrentDao_Impl;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so once one thread sets the reference, other threads see a fully built DAO.
  private volatile TorrentDao _torrentDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 must match the version declared on AppDatabase.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "4f5c1a0be4d1a9d2c4fd1c2e8a7b6e31", "") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The columns mirror Torrent's fields. Booleans and numbers become INTEGER NOT NULL,
        // strings become nullable TEXT, and downloadPath becomes TEXT through UriConverter. IF NOT
        // EXISTS lets this run against a file that already has the table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Torrent` (`id` TEXT NOT NULL, `name` TEXT, `downloadPath` TEXT, `dateAdded` INTEGER NOT NULL, `error` TEXT, `manuallyPaused` INTEGER NOT NULL, `sequentialDownload` INTEGER NOT NULL, `magnet` TEXT, `downloadingMetadata` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `firstLastPiecePriority` INTEGER NOT NULL, `downComTime` INTEGER NOT NULL, `isSeed` INTEGER NOT NULL, `receivedBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `pathName` TEXT, `shareMagnet` TEXT, `isMagnet` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key lists tagId before torrentId, matching the key positions 1 and 2 that
        // onValidateSchema checks.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TorrentTagInfo` (`tagId` INTEGER NOT NULL, `torrentId` TEXT NOT NULL, PRIMARY KEY(`tagId`, `torrentId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running this again rewrites the stored hash
        // instead of adding another row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f5c1a0be4d1a9d2c4fd1c2e8a7b6e31')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity tables and leaves room_master_table in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Torrent`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TorrentTagInfo`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on this connection. Without it, the observing queries would not
        // hear of writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears full-text-search sync triggers before a migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The expected layout. Each Column gives the name, affinity, not-null flag, position in
        // the primary key (0 when outside it) and default value (none here). The capacity of 18
        // matches Torrent's column count.
        final Map<String, TableInfo.Column> _columnsTorrent = new HashMap<String, TableInfo.Column>(18);
        // id is the only Torrent column with a primary key position, 1.
        _columnsTorrent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("manuallyPaused", new TableInfo.Column("manuallyPaused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("sequentialDownload", new TableInfo.Column("sequentialDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("magnet", new TableInfo.Column("magnet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("downloadingMetadata", new TableInfo.Column("downloadingMetadata", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("firstLastPiecePriority", new TableInfo.Column("firstLastPiecePriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("downComTime", new TableInfo.Column("downComTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("isSeed", new TableInfo.Column("isSeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("receivedBytes", new TableInfo.Column("receivedBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("pathName", new TableInfo.Column("pathName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("shareMagnet", new TableInfo.Column("shareMagnet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrent.put("isMagnet", new TableInfo.Column("isMagnet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTorrent = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTorrent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTorrent = new TableInfo("Torrent", _columnsTorrent, _foreignKeysTorrent, _indicesTorrent);
        final TableInfo _existingTorrent = TableInfo.read(connection, "Torrent");
        // A mismatch returns at once with the expected and found layouts, so TorrentTagInfo is not
        // checked when Torrent already differs.
        if (!_infoTorrent.equals(_existingTorrent)) {
          return new RoomOpenDelegate.ValidationResult(false, "Torrent(org.vallelia.downloader.core.model.data.entity.Torrent).\n"
                  + " Expected:\n" + _infoTorrent + "\n"
                  + " Found:\n" + _existingTorrent);
        }
        final Map<String, TableInfo.Column> _columnsTorrentTagInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsTorrentTagInfo.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTorrentTagInfo.put("torrentId", new TableInfo.Column("torrentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTorrentTagInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTorrentTagInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTorrentTagInfo = new TableInfo("TorrentTagInfo", _columnsTorrentTagInfo, _foreignKeysTorrentTagInfo, _indicesTorrentTagInfo);
        final TableInfo _existingTorrentTagInfo = TableInfo.read(connection, "TorrentTagInfo");
        if (!_infoTorrentTagInfo.equals(_existingTorrentTagInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "TorrentTagInfo(org.vallelia.downloader.core.model.data.entity.TorrentTagInfo).\n"
                  + " Expected:\n" + _infoTorrentTagInfo + "\n"
                  + " Found:\n" + _existingTorrentTagInfo);
        }
        // Both tables matched, so the open goes on.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // The Flowable and Single queries of TorrentDao_Impl watch the Torrent table; writes to either
  // table are tracked.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named tables are tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Torrent", "TorrentTagInfo");
  }

  @Override
  public void clearAllTables() {
    // Empties the rows of both tables and keeps the tables themselves.
    super.performClear(false, "Torrent", "TorrentTagInfo");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Reports, for each DAO, the converter classes it uses.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TorrentDao.class, TorrentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations or migration specs exist for this schema.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TorrentDao getTorrentDao() {
    // The fast path reads the volatile field without the lock. The second check inside the lock
    // stops two threads from each building a DAO.
    if (_torrentDao != null) {
      return _torrentDao;
    } else {
      synchronized(this) {
        if(_torrentDao == null) {
          _torrentDao = new TorrentDao_Impl(this);
        }
        return _torrentDao;
      }
    }
  }
}
