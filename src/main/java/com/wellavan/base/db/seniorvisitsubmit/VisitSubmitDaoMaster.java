/*
 * Defines the greenDAO schema, version 2, for the visit-submit database, which holds the info
 * table and the cache table. createAllTables and dropAllTables always act on both tables together.
 * The open helper creates them when the database file is new, and the dev helper drops and
 * recreates them on upgrade, so queued rows are lost. The constructor registers both DAO classes
 * so that daoConfigMap holds their configs, and newSession passes those configs to
 * VisitSubmitSession.
 */
package com.wellavan.base.db.seniorvisitsubmit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class VisitSubmitDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising this value makes the dev helper wipe both tables the next
     * time an older file is opened.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SVSubmitInfoDao.createTable(db, ifNotExists);
        SVSubmitCacheDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SVSubmitInfoDao.dropTable(db, ifExists);
        SVSubmitCacheDao.dropTable(db, ifExists);
    }
    
    public static abstract class VisitSubmitOpenHelper extends DatabaseOpenHelper {
        public VisitSubmitOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a database file that has no stored
            // version yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class VisitSubmitDevOpenHelper extends VisitSubmitOpenHelper {
        public VisitSubmitDevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so that a missing table does not stop the rebuild; onCreate
            // then recreates both tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public VisitSubmitDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public VisitSubmitDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Both DAO classes must be registered here before newSession is called, because the
        // session looks up their configs in daoConfigMap by class.
        registerDaoClass(SVSubmitInfoDao.class);
        registerDaoClass(SVSubmitCacheDao.class);
    }

    @Override
    public VisitSubmitSession newSession() {
        // The no-argument form uses the Session identity scope, while VisitSubmitManager asks for
        // None instead.
        return new VisitSubmitSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public VisitSubmitSession newSession(IdentityScopeType type) {
        return new VisitSubmitSession(db, type, daoConfigMap);
    }

}
