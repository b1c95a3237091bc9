/*
 * Process-wide access point to the product cache stored in cp_local_manager.db under the app data
 * root. The constructor opens the file with the helper that drops tables on upgrade, and keeps one
 * LocalPdDao from a session with no identity scope, so every query builds fresh LocalPd objects.
 * Each public method locks on the instance, and every read and the bulk delete add a condition on
 * the current login user's id. The query methods catch failures and print them; callers get null
 * or false instead of an exception.
 */
package com.wellavan.base.db.cp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.base.login.mainview.LoginSettings;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class LocalPdManager {

	private static LocalPdManager inst = null;
	
	private SQLiteDatabase db;  
    private LocalPdDaoMaster daoMaster;  
    private LocalPdDaoSession daoSession;
    private LocalPdDao localPdDao;
    
    private LocalPdManager(Context ctx){
    	String dbpath = AppConfig.getInstance().getDataRoot() + "data/db/";
    	File fileDir = new File(dbpath);
		// The directory is created before opening, because the database file cannot be created
		// inside a missing directory.
		if (!fileDir.exists()){
			fileDir.mkdirs();
		}
		LocalPdDaoMaster.LocalPdDevOpenHelper helper = new LocalPdDaoMaster.LocalPdDevOpenHelper(ctx, dbpath + "cp_local_manager.db", null);
        db = helper.getWritableDatabase();  
        daoMaster = new LocalPdDaoMaster(db);
        daoSession = daoMaster.createSessionWithScope(IdentityScopeType.None);
        localPdDao = daoSession.getLocalPdDao();
    }
    
    /**
     * Only the first call's Context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized LocalPdManager getInstance(Context ctx){  
        if (inst == null) {  
            inst = new LocalPdManager(ctx);  
        }  
        return inst;  
    }
    
    public List<LocalPd> getAllPds(){
    	synchronized (this) {
    		List<LocalPd> rlt = null;
			try {
				QueryBuilder<LocalPd> qb = localPdDao.queryBuilder();
				// The user id is read at call time, so after the login user changes, the same
				// instance returns the new user's rows.
				qb.where(LocalPdDao.Properties.userId.eq(
						LoginSettings.getInstance().getUserId(
								ExmobiApp.getInstance())));
				rlt = qb.list();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rlt;
		}
    }
    
    public List<LocalPd> searchPds(String keyword){
    	synchronized (this) {
    		List<LocalPd> rlt = null;
			try {
				QueryBuilder<LocalPd> qb = localPdDao.queryBuilder();
				qb.where(LocalPdDao.Properties.userId.eq(
						LoginSettings.getInstance().getUserId(
								ExmobiApp.getInstance())));
				// whereOr adds one condition that is ANDed with the user filter: the user matches
				// AND (name, code or type contains keyword). The keyword goes into LIKE unescaped,
				// so % and _ in it act as wildcards, and a null keyword becomes the literal
				// pattern %null%.
				qb.whereOr(
						LocalPdDao.Properties.pdName.like("%" + keyword + "%"),
						LocalPdDao.Properties.pdCode.like("%" + keyword + "%"),
						LocalPdDao.Properties.pdType.like("%" + keyword + "%"));
				rlt = qb.list();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rlt;
		}
    }
    
    public boolean savePds(List<LocalPd> pds){
    	synchronized (this) {
			try {
				// Runs in one transaction: rows whose primary key already exists are overwritten,
				// and a failure rolls back the whole batch. Each row is stored with whatever
				// userId its LocalPd carries.
				localPdDao.insertOrReplaceInTx(pds);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
    }
    
    public String getAllIdsJoined(){
    	synchronized (this) {
			try {
				StringBuilder sb = new StringBuilder();
				QueryBuilder<LocalPd> qb = localPdDao.queryBuilder();
				qb.where(LocalPdDao.Properties.userId.eq(
						LoginSettings.getInstance().getUserId(
								ExmobiApp.getInstance())));
				List<LocalPd> rlt = qb.list();
				if(rlt != null){
					// For three rows with ids a, b and c this builds "a,b,c," and the trailing
					// comma is removed below; with no rows the result is the empty string.
					for (int i = 0; i < rlt.size(); i++) {
						sb.append(rlt.get(i).getPdId());
						sb.append(",");
					}
				}
				if(sb.length() > 0){
					sb.deleteCharAt(sb.length() - 1);
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
    }
    
    public boolean deletePdById(String pdId){
    	synchronized (this) {
			try {
				// Matches on pdId alone, so rows with that id are removed whatever their userId.
				localPdDao.queryBuilder().where(LocalPdDao.Properties.pdId.eq(pdId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
    }
    
    public boolean deleteAllPds(){
    	synchronized (this) {
			try {
				// Clears only the current user's rows; other users' cached products stay in the
				// file.
				localPdDao.queryBuilder().where(LocalPdDao.Properties.userId.eq(
						LoginSettings.getInstance().getUserId(
								ExmobiApp.getInstance())))
						.buildDelete().executeDeleteWithoutDetachingEntities();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
    }
    
}
