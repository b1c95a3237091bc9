/*
 * Keeps one process-wide status-report database open and exposes its DAO. The first getInstance
 * call makes sure the data/db folder under the app's data root exists. It then opens
 * statusreport.db there through the dev helper and builds a session with no identity scope. Later
 * calls return the same manager.
 */
package com.wellavan.base.db.statusreport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.welmerex.gaea.client.config.AppConfig;

/**
 * 状态填报管理类
 * 
 */
public class StatusReportManager {
     private static StatusReportManager instance;
     private StatusReportDao statusReportDao;
     private StatusReportSession session;
     private StatusReportDaoMaster daoMaster;
     private SQLiteDatabase database;

     private StatusReportManager(Context context) {
         String path = AppConfig.getInstance().getDataRoot() + "data/db/";
         File pathFile = new File(path);
         // Creates the folder first so the database file has a directory to be created in; the
         // result of mkdirs is not checked.
         if (!pathFile.exists())
             pathFile.mkdirs();
         StatusReportDaoMaster.StatusReportDevOpenHelper helper = new StatusReportDaoMaster.StatusReportDevOpenHelper(context, path + "statusreport.db", null);
         database = helper.getWritableDatabase();
         daoMaster = new StatusReportDaoMaster(database);
         session = daoMaster.newSession(IdentityScopeType.None);
         statusReportDao = session.getStatusReportDao();
     }

     public static synchronized StatusReportManager getInstance(Context context) {
         if (null == instance) {
             // Keeping only the application context means the singleton does not hold on to an
             // activity or any other short-lived context.
             instance = new StatusReportManager(context.getApplicationContext());
         }

         return instance;
     }
     
     public StatusReportDao getStatusReportDao(){
    	 return statusReportDao;
     }
}
