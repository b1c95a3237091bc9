/*
 * Entry point to the version 1 CMFilterItem schema. It registers CMFilterItemDao, creates and
 * drops its single table, and opens sessions. Callers open a database through UpgradeOpenHelper,
 * wrap it in this master, then call newSession to get the DAO. On a version change
 * UpgradeOpenHelper drops the table and recreates it, so stored rows are lost rather than
 * migrated.
 */
package com.wellavan.base.db.cmfilteritem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CMFilterItemDaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CMFilterItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CMFilterItemDao.dropTable(db, ifExists);
    }

    public static abstract class CreateOpenHelper extends DatabaseOpenHelper {
        public CreateOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version 1; the open helper compares it with the version stored in the
            // database file to choose between onCreate and onUpgrade.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate runs only on a database that has no tables for
            // this schema yet.
            createAllTables(db, false);
        }
    }
    
    public static class UpgradeOpenHelper extends CreateOpenHelper {
        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS stops the drop from failing when the table is absent; onCreate then builds
            // it again, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    

    public CMFilterItemDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public CMFilterItemDaoMaster(Database db) {
        // Schema version 1, the same number the open helpers pass.
        super(db, 1);
        // Puts this DAO's DaoConfig into daoConfigMap, which each new session copies.
        registerDaoClass(CMFilterItemDao.class);

    }
    

    @Override
    public CMFilterItemDaoSession newSession() {
        // Session scope caches entities loaded within one session, so loading the same key twice
        // returns the same object.
        return new CMFilterItemDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public CMFilterItemDaoSession newSession(IdentityScopeType type) {
        return new CMFilterItemDaoSession(db, type, daoConfigMap);
    }

}
