/*
 * Binds the greenDAO schema for the product cache: it registers LocalPdDao, creates or drops its
 * table, and hands out sessions over one open database. LocalPdManager opens the file through
 * LocalPdDevOpenHelper, wraps the writable database in this master, then asks it for a session.
 * Each session clones the DAO config registered here, so its identity scope is its own. Because
 * the dev helper's upgrade drops and recreates the table, a database stored under an older schema
 * version loses its cached rows when it is opened with SCHEMA_VERSION 2.
 */
package com.wellavan.base.db.cp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class LocalPdDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the master; raising it sends an existing file through
     * onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LocalPdDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LocalPdDao.dropTable(db, ifExists);
    }
    
    public static abstract class LocalPdOpenHelper extends DatabaseOpenHelper {
        public LocalPdOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because onCreate runs only for a newly created database, where the table
            // cannot exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class LocalPdDevOpenHelper extends LocalPdOpenHelper {
        public LocalPdDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true so that a missing table does not make the DROP fail during the
            // upgrade.
            dropAllTables(db, true);
            // Recreates the table from the current schema; rows present before the upgrade are not
            // carried over.
            onCreate(db);
        }
    }

    public LocalPdDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface, so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public LocalPdDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig that LocalPdDaoSession later looks up by class;
        // without it the session constructor finds no config.
        registerDaoClass(LocalPdDao.class);
    }

    public LocalPdDaoSession createSession() {
        // Session scope caches loaded entities by key for the session's life; LocalPdManager
        // instead calls createSessionWithScope with None.
        return new LocalPdDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public LocalPdDaoSession createSessionWithScope(IdentityScopeType type) {
        return new LocalPdDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSessionWithScope(type);
    }
    
}
