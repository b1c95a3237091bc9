/*
 * Defines the greenDAO schema, version 2, for the status-report database, which holds only the
 * StatusReportDao table. The open helper creates that table when the file is new, and the dev
 * helper drops and recreates it on any upgrade, discarding the stored rows. The constructor
 * registers StatusReportDao so that its config is in daoConfigMap. newSession hands that map to
 * StatusReportSession with either the Session identity scope or the scope the caller chooses.
 */
package com.wellavan.base.db.statusreport;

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
public class StatusReportDaoMaster extends AbstractDaoMaster {
    /**
     * Changing this value makes StatusReportDevOpenHelper rebuild the table the next time an older
     * file is opened, losing its rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        StatusReportDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        StatusReportDao.dropTable(db, ifExists);
    }
    
    public static abstract class StatusReportOpenHelper extends DatabaseOpenHelper {
        public StatusReportOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a brand-new database file.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class StatusReportDevOpenHelper extends StatusReportOpenHelper {
        public StatusReportDevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when the table is missing; onCreate then
            // builds it again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public StatusReportDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public StatusReportDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must happen before newSession is called, because StatusReportSession looks up the config
        // by this class.
        registerDaoClass(StatusReportDao.class);
    }

    @Override
    public StatusReportSession newSession() {
        return new StatusReportSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public StatusReportSession newSession(IdentityScopeType type) {
        return new StatusReportSession(db, type, daoConfigMap);
    }

}
