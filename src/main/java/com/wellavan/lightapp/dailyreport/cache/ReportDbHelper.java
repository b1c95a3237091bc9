/*
 * Creates and versions the SQLite file used by ReportCache: onCreate builds the five cache tables,
 * and onUpgrade discards all of them and builds them again.
 */
package com.wellavan.lightapp.dailyreport.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportDbHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME		= "dailyreport.db";				//数据库名称
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
	 * drops all cached data.
	 */
	private static final int DB_VERSION 	= 6;						//数据库版本号

	/**
	 * Package-private, so only classes in this package, such as ReportCache, can construct it.
	 */
	ReportDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * ReportCache reads several of these columns by index, so reordering or inserting columns
	 * shifts those reads. IF NOT EXISTS leaves existing tables unchanged and lets resetTables call
	 * this after dropping them. The report, picture and comment keys include cache_type, so the
	 * same id can be stored once per cache type.
	 */
	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase)
	{
		//创建数据库表
		String mainInfoTab = "CREATE TABLE  IF NOT EXISTS " + "maininfotab "
				+ "(id TEXT," 
				+ "promulgator TEXT ," 					//发布者ID
				+ "promu_name TEXT ," 					//发布者名字
				+ "promu_pic_path TEXT ," 				//发布者头像地址
				+ "small_promu_pic_path TEXT ," 		//发布者小头像地址
				+ "promu_pic_upd_time TEXT ," 			//发布者头像上传时间
				+ "published_time TEXT ," 				//发布时间
				+ "terminal_type TEXT ," 				//客户端类型
				+ "content TEXT ," 						//内容摘要
				+ "info_type TEXT ," 					//消息类型
				+ "info_type_name TEXT ," 				//消息类型名称
				+ "location_a TEXT ," 					//地址
				+ "comment_times TEXT ," 				//评论次数
				+ "cache_type TEXT ," 					//缓存类型
				+ "score TEXT ," 						//积分
				+ "surper_code TEXT ,"
				+ "work_id TEXT ," 						//业务ID
				+ "work_type TEXT ," 					//业务类型
				+ "biz_model_value TEXT ,"
                + "PRIMARY KEY(id,cache_type));";
		paramSQLiteDatabase.execSQL(mainInfoTab);
		
		String infoPicture = "CREATE TABLE  IF NOT EXISTS " +  "pictureinfotab "+ 
				"(id TEXT," +	
			    "info_id TEXT ," + 		//单据ID
			    "picture_path TEXT ," + 		//大图地址
			    "small_picture_path TEXT ," + 	//小图地址
                "cache_type TEXT ," + 	//缓存类型
                "PRIMARY KEY(id,cache_type));";
		paramSQLiteDatabase.execSQL(infoPicture);
		
		String commentInfo = "CREATE TABLE  IF NOT EXISTS " +  "commentinfotab "
		        + "(id TEXT ,"
				+ "info_id TEXT ," 						//单据ID
				+ "commentators TEXT ," 				//评论人ID
				+ "commentators_name TEXT ," 			//评论人名字
				+ "commentators_pic_path TEXT ," 		//评论人头像地址
				+ "small_commentators_pic_path TEXT ," 	//评论人小图地址
				+ "commentators_pic_upd_time TEXT ," 	//评论人头像更新时间
				+ "terminal_type TEXT ," 				//客户端类型
				+ "comment_time TEXT ," 				//评论时间
				+ "comment_content TEXT ," 				//评论内容
				+ "commented TEXT ," 					//被评论人
				+ "commented_name TEXT ," 				//被评论人名字
				+ "commented_content TEXT ," 		    //被评论内容摘要
				+ "commented_info_type TEXT ," 		    //消息类型
				+ "commented_info_type_name TEXT ," 	//消息类型名称
				+ "cache_type TEXT ," 					//缓存类型
				+ "commented_work_id TEXT ," 			//被评论业务ID
				+ "commented_work_type TEXT ,"		    //被评论业务类型
                + "PRIMARY KEY(id,cache_type));";
		paramSQLiteDatabase.execSQL(commentInfo);
		
		String modelCache = "CREATE TABLE  IF NOT EXISTS " +  "modelcachetab "
				+ "(model_id TEXT," 					//模版ID
				+ "time TEXT ," 						//缓存时间
				+ "pic TEXT ," 							//缓存图片路径
				+ "pic_selectedalbum TEXT ,"            //从手机相册选取图片地址
                + "PRIMARY KEY(model_id));";
		paramSQLiteDatabase.execSQL(modelCache);
		
		String formatDataTab = "CREATE TABLE  IF NOT EXISTS " +  "formatdatatable "
				+ "(model_id TEXT," 					//模版ID
				+ "view_id TEXT ," 						//控件id
				+ "value TEXT ," 						//控件缓存值
                + "PRIMARY KEY(model_id,view_id));";
		paramSQLiteDatabase.execSQL(formatDataTab);
	}

	/**
	 * oldVersion and newVersion are not consulted: every upgrade drops all five tables and
	 * recreates them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
	{
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS maininfotab");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS pictureinfotab");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS commentinfotab");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS formatdatatable");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS modelcachetab");
		onCreate(paramSQLiteDatabase);
	}

}
