/*
 * Keeps a single process-wide handle to the visit-submit database and wraps every read and write
 * of the info queue and the cache table. On first use, getInstance opens visitsubmit.db under
 * PathConstants.customFormDir and keeps the session and both DAOs for the life of the process.
 * Each operation locks on the manager, catches any exception, prints its stack trace and reports
 * failure as false or null instead of throwing, so callers must check the result. Info rows behave
 * as a queue ordered by submitTime, and cache rows are grouped by userId, funId and cmId.
 */
package com.wellavan.base.db.seniorvisitsubmit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;

import com.welmerex.gaea.client.paths.PathConstants;

/**
 * 拜访提交管理类，生成DAO,提供各种数据库操作
 * 
 */
public class VisitSubmitManager
{
    /**
     * Created lazily under the class lock in getInstance and never cleared, so the Context from
     * the first call is the one used to open the database.
     */
    private static VisitSubmitManager instance;
    private SVSubmitInfoDao infoDao;
    private SVSubmitCacheDao cacheDao;
    private VisitSubmitSession session;
    private VisitSubmitDaoMaster daoMaster; 
    private SQLiteDatabase database;
    
    private VisitSubmitManager(Context context)
    {
        VisitSubmitDaoMaster.VisitSubmitDevOpenHelper helper = new VisitSubmitDaoMaster.VisitSubmitDevOpenHelper(context,
                PathConstants.customFormDir + "visitsubmit.db", null);
        // Opening the database writable runs onCreate, or the dev helper's drop-and-recreate
        // upgrade, at this point, before any DAO exists.
        database = helper.getWritableDatabase();
        daoMaster = new VisitSubmitDaoMaster(database);
        // IdentityScopeType.None keeps no entity cache, so each query builds new record objects
        // and the delete calls below have nothing to detach.
        session = daoMaster.newSession(IdentityScopeType.None);
        infoDao = session.getInfoDao();
        cacheDao = session.getCacheDao();
    }

    /**
     * Synchronized on the class so that two threads cannot both see null and open the database
     * twice.
     */
    public static synchronized VisitSubmitManager getInstance(Context context)
    {
        if (null == instance)
        {
            instance = new VisitSubmitManager(context);
        }

        return instance;
    }

    public boolean saveInfo(SVSubmitInfoRecord record){
        boolean ret = true;
        // Locks on the manager so that writes and queries from different threads run one at a time
        // against the DAOs.
        synchronized (this) {
            try {
                // insertOrReplace overwrites an existing row with the same primary key instead of
                // failing on the duplicate.
                infoDao.insertOrReplace(record);
            }catch (Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    public boolean saveCache(SVSubmitCacheRecord record){
        boolean ret = true;
        synchronized (this) {
            try {
                cacheDao.insertOrReplace(record);
            }catch (Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    public boolean deleteInfosByDataPath(String dataPath){
        boolean ret = true;
        synchronized (this){
            try{
                // Deletes every row whose dataPath equals the argument; a delete that matches zero
                // rows still returns true.
                DeleteQuery dq = infoDao.queryBuilder().where(SVSubmitInfoDao.Properties.DataPath.eq(dataPath)).buildDelete();
                dq.executeDeleteWithoutDetachingEntities();
            }catch (Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    //不匹配的Info数据全部清除
    public boolean deleteInfosNotMatching(String userId, String deviceId){
        boolean ret = true;
        synchronized (this){
            try{
                // whereOr joins the two conditions, so a row is kept only when both its userId and
                // its deviceId equal the arguments.
                DeleteQuery dq = infoDao.queryBuilder().whereOr(SVSubmitInfoDao.Properties.UserId.notEq(userId)
                        ,SVSubmitInfoDao.Properties.DeviceId.notEq(deviceId)).buildDelete();
                dq.executeDeleteWithoutDetachingEntities();
            }catch (Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取队列中第一条记录
     */
    public SVSubmitInfoRecord getFirstInfo(){

        SVSubmitInfoRecord ret = null;
        synchronized(this){
            try{
                // Ascending submitTime with limit(1) makes unique() return the oldest row, or null
                // when the table is empty. Null also comes back after an exception, so callers
                // cannot tell the two cases apart.
                org.greenrobot.greendao.query.Query query =  infoDao.queryBuilder()
                        .orderAsc(SVSubmitInfoDao.Properties.SubmitTime).limit(1).build();
                ret =  (SVSubmitInfoRecord) query.unique();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }

    public List<SVSubmitInfoRecord> listInfos(){
        synchronized(this){
            try{
                Query<SVSubmitInfoRecord> query =  infoDao.queryBuilder()
                        .orderAsc(SVSubmitInfoDao.Properties.SubmitTime).build();
                return query.list();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached only after an exception; an empty table gives an empty list instead of null.
            return null;
        }
    }

    public List<SVSubmitCacheRecord> listCaches(String userId, String funId, String cmId){
        synchronized(this){
            try{
                Query<SVSubmitCacheRecord> query =  cacheDao.queryBuilder()
                        .where(SVSubmitCacheDao.Properties.UserId.eq(userId), SVSubmitCacheDao.Properties.FunId.eq(funId), SVSubmitCacheDao.Properties.CmId.eq(cmId))
                        .orderAsc(SVSubmitCacheDao.Properties.CacheTime).build();
                return query.list();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    public boolean deleteCachesNotMatching(String deviceId){
        boolean ret = true;
        synchronized (this){
            try{
                // Unlike deleteInfosNotMatching, only deviceId is checked here, so cache rows of
                // another user on the same device are kept.
                DeleteQuery dq = cacheDao.queryBuilder().where(SVSubmitCacheDao.Properties.DeviceId.notEq(deviceId)).buildDelete();
                dq.executeDeleteWithoutDetachingEntities();
            }catch (Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    public boolean deleteCaches(String userId, String funId, String cmId){
        boolean ret = true;
        synchronized (this){
            try{
                DeleteQuery dq = cacheDao.queryBuilder().where(SVSubmitCacheDao.Properties.UserId.eq(userId)
                        , SVSubmitCacheDao.Properties.FunId.eq(funId), SVSubmitCacheDao.Properties.CmId.eq(cmId)).buildDelete();
                dq.executeDeleteWithoutDetachingEntities();
            }catch (Exception e){
                ret = false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    public SVSubmitCacheRecord getLatestCache(String userId, String funId, String cmId){
        SVSubmitCacheRecord ret = null;
        synchronized (this){
            try{
                org.greenrobot.greendao.query.Query query = cacheDao.queryBuilder().where(SVSubmitCacheDao.Properties.UserId.eq(userId)
                        , SVSubmitCacheDao.Properties.FunId.eq(funId), SVSubmitCacheDao.Properties.CmId.eq(cmId))
                        .orderDesc(SVSubmitCacheDao.Properties.CacheId).limit(1).build();
                ret =  (SVSubmitCacheRecord) query.unique();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }
}
