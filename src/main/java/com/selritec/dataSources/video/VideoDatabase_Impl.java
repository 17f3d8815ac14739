package com.selritec.dataSources.video;

import android.content.Context;

import androidx.appcompat.widget.d0_2;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.VideoDao;
import dao.VideoDao_Impl;

public final class VideoDatabase_Impl extends VideoDatabase {
    public static final int defaultValue = 0;
    public volatile VideoDao_Impl _videoDao;

    @Override // com.selritec.dataSources.video.VideoDatabase
    public final VideoDao videoDao() {
        VideoDao videoDao1;
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check keeps two threads from each building a DAO.
        if (this._videoDao != null) {
            return this._videoDao;
        }
        synchronized (this) {
            if (this._videoDao == null) {
                this._videoDao = new VideoDao_Impl(this);
            }
            videoDao1 = this._videoDao;
        }
        return videoDao1;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Clearing runs blocking writes, so Room rejects calls from the main thread here.
        assertNotMainThread();
        SupportSQLiteDatabase _writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _writableDatabase.q("DELETE FROM `videos`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM run after endTransaction because SQLite refuses VACUUM
            // inside an open transaction.
            _writableDatabase.Z("PRAGMA wal_checkpoint(FULL)").close();
            if (!_writableDatabase.w0()) {
                _writableDatabase.q("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Only `videos` is observed; the empty maps mean there are no shadow tables and no views
        // to track.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "videos");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2; changing any table, column or index below requires raising it and
        // keeping the CREATE statements, validation map and hash in step.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.q("CREATE TABLE IF NOT EXISTS `videos` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `views` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `dataUrl` TEXT, `fid` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `hlsUrl` TEXT NOT NULL, `ownerId` INTEGER NOT NULL, `ownerName` TEXT NOT NULL, `ownerImage` TEXT, `riString` TEXT, PRIMARY KEY(`id`))");
                _db.q("CREATE INDEX IF NOT EXISTS `index_videos_ownerId` ON `videos` (`ownerId`)");
                _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written into row 42 must equal the first hash passed to the delegate; a
                // mismatch on open means the stored schema differs from this one.
                _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6fbd2d2a520707f0b243b8c6f8896b8b')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.q("DROP TABLE IF EXISTS `videos`");
                // Callbacks hear of a destructive migration only after the table is gone.
                if (VideoDatabase_Impl.this.mCallbacks != null) {
                    int _size = VideoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VideoDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (VideoDatabase_Impl.this.mCallbacks != null) {
                    int _size = VideoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VideoDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker set up before callbacks run, so callbacks
                // already see a ready instance.
                VideoDatabase_Impl.this.mDatabase = _db;
                VideoDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (VideoDatabase_Impl.this.mCallbacks != null) {
                    int _size = VideoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VideoDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // No FTS tables exist here, so this drops nothing of this schema's own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // These 13 entries must mirror the CREATE TABLE statement exactly, including
                // nullability; any drift makes validation fail on every open.
                HashMap hashMap = new HashMap(13);
                // Only `id` gets 1 as its first argument, in step with PRIMARY KEY(`id`) being the
                // sole key column.
                hashMap.put("id", new TableInfo.Column(1, 1, "id", "TEXT", null, true));
                hashMap.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                hashMap.put("description", new TableInfo.Column(0, 1, "description", "TEXT", null, false));
                hashMap.put("views", new TableInfo.Column(0, 1, "views", "INTEGER", null, true));
                hashMap.put("duration", new TableInfo.Column(0, 1, "duration", "INTEGER", null, true));
                hashMap.put("dataUrl", new TableInfo.Column(0, 1, "dataUrl", "TEXT", null, false));
                hashMap.put("fid", new TableInfo.Column(0, 1, "fid", "TEXT", null, true));
                hashMap.put("thumbnailUrl", new TableInfo.Column(0, 1, "thumbnailUrl", "TEXT", null, true));
                hashMap.put("hlsUrl", new TableInfo.Column(0, 1, "hlsUrl", "TEXT", null, true));
                hashMap.put("ownerId", new TableInfo.Column(0, 1, "ownerId", "INTEGER", null, true));
                hashMap.put("ownerName", new TableInfo.Column(0, 1, "ownerName", "TEXT", null, true));
                hashMap.put("ownerImage", new TableInfo.Column(0, 1, "ownerImage", "TEXT", null, false));
                // Puts the last column and returns an empty foreign key set
                HashSet _foreignKeys = d0_2.j(hashMap, "riString", new TableInfo.Column(0, 1, "riString", "TEXT", null, false), 0);
                HashSet _indices = new HashSet(1);
                // Must match the index created in createAllTables by name, column and order.
                _indices.add(new TableInfo.Index("index_videos_ownerId", false, Arrays.asList("ownerId"), Arrays.asList("ASC")));
                TableInfo _existingVideoModels = new TableInfo("videos", hashMap, _foreignKeys, _indices);
                TableInfo _infoVideoModels = TableInfo.read(_db, "videos");
                // On mismatch the message lists both the expected and the found table so the
                // divergence can be read off directly.
                if (_existingVideoModels.equals(_infoVideoModels)) {
                    return new RoomOpenHelper.ValidationResult(null, true);
                }
                return new RoomOpenHelper.ValidationResult("videos(com.selritec.dataSources.video.VideoModel).\n Expected:\n" + _existingVideoModels + "\n Found:\n" + _infoVideoModels, false);
            }
        }, "6fbd2d2a520707f0b243b8c6f8896b8b", "b40812337055aa6ad0bd15e7c554ff88");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context cannot open a database file, so creation stops before any helper is
        // built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations; version changes rely on manual migrations or destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // VideoDao needs no type converters, hence the empty list.
        hashMap.put(VideoDao.class, Collections.emptyList());
        return hashMap;
    }
}
