/*
 * Gives the app one shared key-value store in keyvalue.db under the configured data root. The
 * first getInstance call creates the directory, opens or creates the file and builds the master,
 * session and DAO once; later calls reuse them whatever context they pass. Each read, write or
 * delete runs inside synchronized(this), catches any exception, prints it and reports failure as
 * null or false instead of throwing.
 */
package com.wellavan.base.db.keyvalue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.welmerex.gaea.client.config.AppConfig;

public class KeyValueManager {
    private KeyValueDaoMaster daoMaster;
    private KeyValueDaoSession daoSession;
    private KeyValueItemDao itemDao;

    private static KeyValueManager instance;
    private SQLiteDatabase database;

    public static synchronized KeyValueManager getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueManager(context);
        }
        return instance;
    }

    private KeyValueManager(Context context) {

        String root = AppConfig.getInstance().getDataRoot() + "data/db/";

        File dbDir = new File(root);
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        KeyValueDaoMaster.KeyValueOpenHelper helper = new KeyValueDaoMaster.KeyValueOpenHelper(context, root + "keyvalue.db", null);
        // Opening the database writable runs the helper's onCreate or onUpgrade, so a schema
        // version change drops stored entries at this point.
        database = helper.getWritableDatabase();
        daoMaster = new KeyValueDaoMaster(database);
        // No identity scope, so each query builds new objects and two lookups of one key return
        // separate instances.
        daoSession = daoMaster.newSession(IdentityScopeType.None);
        itemDao = daoSession.getKeyValueItemDao();
    }

    public KeyValueItem findByKey(String key) {
        KeyValueItem res = null;
        synchronized (this) {
            try {
                // unique() returns null when nothing matches and throws when more than one row
                // does; the catch maps that failure to null too, so it reads the same as a missing
                // key.
                res = itemDao.queryBuilder().where(KeyValueItemDao.Properties.Key.eq(key)).unique();
            } catch (Exception e) {
                e.printStackTrace();
                res = null;
            }
        }
        return res;
    }

    /**
     * A null database counts as locked; otherwise it reports a lock held by this thread or by any
     * other.
     */
    public boolean isDbLocked() {
        if (database == null) {
            return true;
        } else if (database.isDbLockedByCurrentThread() ||
                database.isDbLockedByOtherThreads()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean save(KeyValueItem item) {
        boolean res = true;
        synchronized (this) {
            try {
                itemDao.insertOrReplace(item);
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
        }
        return res;
    }

    public boolean saveAll(ArrayList<KeyValueItem> items) {
        boolean res = true;
        synchronized (this) {
            try {
                // Runs in one transaction, so an exception rolls back the whole batch and false
                // means no item of it was saved.
                itemDao.insertOrReplaceInTx(items);
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
        }
        return res;
    }

    public boolean deleteByKeys(List<String> keys) {
        boolean res = true;
        synchronized (this) {
            try {
                itemDao.deleteByKeyInTx(keys);
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
        }
        return res;
    }

    public boolean deleteByKey(String key) {
        boolean res = false;
        synchronized (this) {
            try {
                itemDao.queryBuilder().where(
                        KeyValueItemDao.Properties.Key.eq(key)
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
