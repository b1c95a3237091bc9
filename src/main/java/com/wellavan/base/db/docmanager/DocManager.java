/*
 * Process-wide access to the document cache in dm.db under the app data root. It holds one DAO for
 * DMtab entries and one for DMDownloadtab records, both from a session with no identity scope. The
 * constructor creates the directory, opens the file with the helper that drops tables on upgrade,
 * and builds the session once. Every public method is synchronized on the instance, so calls from
 * different threads run one at a time. Only deleteAllTabs and saveTabs catch exceptions and report
 * false; the other methods let database errors reach the caller.
 */
package com.wellavan.base.db.docmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class DocManager {

	private static DocManager inst = null;
	
	private SQLiteDatabase db;  
    private DocManagerDaoMaster daoMaster;  
    private DocManagerDaoSession daoSession;
    
    private DMtabDao dmTabDao;
    private DMDownloadtabDao dmDownloadDao;
    
    private DocManager(Context ctx){
    	String dbpath = AppConfig.getInstance().getDataRoot() + "data/db/";
    	File fileDir = new File(dbpath);
		if (!fileDir.exists()){
			fileDir.mkdirs();
		}
		// The directory is made first so that the database file can be created inside it.
		DocManagerDaoMaster.DocManagerDevOpenHelper helper = new DocManagerDaoMaster.DocManagerDevOpenHelper(ctx, dbpath + "dm.db", null);
        db = helper.getWritableDatabase();  
        daoMaster = new DocManagerDaoMaster(db);
        daoSession = daoMaster.createSessionWithScope(IdentityScopeType.None);
        dmTabDao = daoSession.getDmTabDao();
        dmDownloadDao = daoSession.getDmDownloadDao();
    }
    
    /**
     * The Context of the first call opens the database; later calls reuse that instance.
     */
    public static synchronized DocManager getInstance(Context ctx){  
        if (inst == null) {  
            inst = new DocManager(ctx);  
        }  
        return inst;  
    }
    
    public synchronized List<DMtab> queryByUser(String userId){
    	
    	QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
    	// Returns rows whose filePath equals the given value, sorted ascending by tabType compared
    	// as text.
    	qb.where(DMtabDao.Properties.filePath.eq(userId)).orderAsc(DMtabDao.Properties.tabType);
    	return qb.list();
    }
    
    public synchronized void saveDownload(DMDownloadtab download){
    	dmDownloadDao.insertOrReplaceInTx(download);
    }
    
    public synchronized void saveDownloads(List<DMDownloadtab> downs){
    	dmDownloadDao.insertOrReplaceInTx(downs);
    }
    
    public synchronized boolean deleteAllTabs(){
    	boolean rlt = true;
    	try {
			// Removes every DMtab row, with no condition on user.
			dmTabDao.deleteAll();

		} catch (Exception e) {
			e.printStackTrace();
			rlt = false;
		}
    	return rlt;
    }
    
    public synchronized boolean saveTabs(ArrayList<DMtab> tabList){
    	boolean rlt = true;
    	try {
			// Runs in one transaction: entries whose primary key already exists are replaced, and
			// on failure nothing from the list is kept.
			dmTabDao.insertOrReplaceInTx(tabList);

		} catch (Exception e) {
			e.printStackTrace();
			rlt =false;
		}
    	return rlt;
    }
    
    public synchronized int countByUser(String userId){
    	QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
    	qb.where(DMtabDao.Properties.filePath.eq(userId));
    	// Loads the matching rows and counts them; no rows gives 0.
    	List<DMtab> list = qb.list();
    	if (list != null && list.size() > 0) {
    		return list.size();
    	} else {
    		return 0;
    	}
    }
    
    public synchronized String findRootId(){
    	QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
    	qb.where(DMtabDao.Properties.filePath.eq("-1"));
    	List<DMtab> list = qb.list();
		// If several entries have filePath "-1", the first one the query returns wins; with none
		// the result is "".
		if (list != null && list.size() > 0) {
			return list.get(0).getTabId();
		} else {
			return "";
		}
    }
    
    public synchronized void deleteDownloads(ArrayList<DMDownloadtab> downloads){
    	dmDownloadDao.deleteInTx(downloads);
    }
    
    public synchronized String findExtById(String id){
    	QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
    	qb.where(DMtabDao.Properties.tabId.eq(id));
    	List<DMtab> list = qb.list();
		// Only an exact single match counts: zero rows and duplicate ids both give "".
		if (list != null && list.size() == 1) {
			return list.get(0).getFileExt();
		} else {
			return "";
		}
    }
    
    public synchronized List<DMDownloadtab> listDownloads(){
    	QueryBuilder<DMDownloadtab> qb = dmDownloadDao.queryBuilder();
    	// fileDownloadTime is TEXT, so descending order compares strings: "9" comes before "10",
    	// and values sort by time only if they share a fixed-width format.
    	qb.orderDesc(DMDownloadtabDao.Properties.fileDownloadTime);
    	return qb.list();
    }
    
    public synchronized String findPathById(String id){
    	QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
    	qb.where(DMtabDao.Properties.tabId.eq(id));
    	List<DMtab> list = qb.list();
		if (list != null && list.size() == 1) {
			return list.get(0).getFilePath();
		} else {
			return "";
		}
    }
    
    public synchronized List<DMtab> searchTabs(String key) {
		QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
		// Conditions passed to one where are ANDed: tabType must be "2" and fileExt must contain
		// key. key goes into LIKE unescaped, so % and _ act as wildcards.
		qb.where(
				DMtabDao.Properties.tabType.eq("2"),
				DMtabDao.Properties.fileExt.like("%" + key + "%"));
		return qb.list();
	}
    
    public synchronized List<DMtab> findTabsByExt(String ext) {
		QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
		qb.where(
				DMtabDao.Properties.tabType.eq("2"),
				DMtabDao.Properties.fileExt.eq(ext));
		return qb.list();
	}
    
    public synchronized List<DMtab> findTabsById(String id){
    	QueryBuilder<DMtab> qb = dmTabDao.queryBuilder();
    	// Same tabType "2" restriction, so an id whose entry has another type returns an empty
    	// list.
    	qb.where(DMtabDao.Properties.tabType.eq("2"), DMtabDao.Properties.tabId.eq(id));
    	return qb.list();
    }
    
    public synchronized void deleteDownload(String selfId){
    	
    	// A null or empty selfId deletes nothing and builds no query.
    	if(!TextUtils.isEmpty(selfId)) {
    		dmDownloadDao.queryBuilder().where(
    				DMDownloadtabDao.Properties.selfId.eq(selfId))
    				.buildDelete()
    				.executeDeleteWithoutDetachingEntities();
    	}
    	
    }
    
    public synchronized DMDownloadtab findDownload(String selfId){
    	QueryBuilder<DMDownloadtab> qb = dmDownloadDao.queryBuilder();
    	qb.where(DMDownloadtabDao.Properties.selfId.eq(selfId));
    	List<DMDownloadtab> list = qb.list();
    	// Returns null both when no row matches and when more than one does.
    	if (list != null && list.size() == 1) {
    		return list.get(0);
    	} else {
    		return null;
    	}
    }
}
