/*
 * Binds the greenDAO schema for the document cache: two tables, DMtab and DMDownloadtab, created
 * and dropped together and both registered with one master. DocManager opens dm.db through
 * DocManagerDevOpenHelper, wraps it in this master and asks it for a session, and sessions copy
 * the DAO configs registered here. Upgrades happen only when SCHEMA_VERSION is raised, and the dev
 * helper then drops both tables and recreates them empty.
 */
package com.wellavan.base.db.docmanager;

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
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DocManagerDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends an existing dm.db through onUpgrade, which discards all cached rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DMtabDao.createTable(db, ifNotExists);
        DMDownloadtabDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // When called from the upgrade path with ifExists true, each drop succeeds even if its
        // table is missing.
        DMtabDao.dropTable(db, ifExists);
        DMDownloadtabDao.dropTable(db, ifExists);
    }
    
    public static abstract class DocManagerOpenHelper extends DatabaseOpenHelper {
        public DocManagerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because onCreate runs only for a newly created database file.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DocManagerDevOpenHelper extends DocManagerOpenHelper {
        public DocManagerDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates both tables empty; nothing from before the upgrade is migrated.
            onCreate(db);
        }
    }

    public DocManagerDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DocManagerDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Both DAOs must be registered here, or DocManagerDaoSession finds no config for them.
        registerDaoClass(DMtabDao.class);
        registerDaoClass(DMDownloadtabDao.class);
    }

    public DocManagerDaoSession createSession() {
        // Session scope keeps loaded entities by key for the session's life; DocManager uses None
        // instead.
        return new DocManagerDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DocManagerDaoSession createSessionWithScope(IdentityScopeType type) {
        return new DocManagerDaoSession(db, type, daoConfigMap);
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
