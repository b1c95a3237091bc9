/*
 * Ties the key-value database to schema version 1 and to its only table, the one KeyValueItemDao
 * defines. Static helpers create or drop that table; KeyValueOpenHelperBase creates it when a new
 * database file is opened, and KeyValueOpenHelper drops and recreates it on upgrade, discarding
 * stored entries. A master built over an open database registers the DAO class, and newSession
 * hands the resulting config map to a KeyValueDaoSession.
 */
package com.wellavan.base.db.keyvalue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class KeyValueDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes KeyValueOpenHelper's onUpgrade drop and recreate the table on existing
     * databases, so every stored key is lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        KeyValueItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        KeyValueItemDao.dropTable(db, ifExists);
    }

    public static abstract class KeyValueOpenHelperBase extends DatabaseOpenHelper {
        public KeyValueOpenHelperBase(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a database file that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class KeyValueOpenHelper extends KeyValueOpenHelperBase {
        public KeyValueOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops first so the following onCreate, which uses no IF NOT EXISTS guard, does not
            // meet an existing table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public KeyValueDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public KeyValueDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which both newSession overloads pass on and from which
        // the session reads the DAO's config.
        registerDaoClass(KeyValueItemDao.class);
    }

    public KeyValueDaoSession newSession() {
        // The default Session scope caches loaded entities per session; KeyValueManager asks for
        // None instead.
        return new KeyValueDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public KeyValueDaoSession newSession(IdentityScopeType type) {
        return new KeyValueDaoSession(db, type, daoConfigMap);
    }

}
