/*
 * Defines the SQLite schema for stored location points in xdoc.db at version 1. onCreate makes the
 * full table, and the two add methods let LocationDbManager extend older tables that lack the
 * later columns.
 */
package com.welmerex.xloc.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper 数据库帮助类
 */

public class LocationDbHelper extends SQLiteOpenHelper {

	/**
	 * 创建数据库帮助类的构造方法
	 */
	LocationDbHelper(Context context) {
		super(context, "xdoc.db", null, 1);
	}
	/**
	 * 添加netopen,gpsopen,ltype字段
	 * @param db
	 */
	public void addNetAndGpsColumns(SQLiteDatabase db) {
		if (db!=null) {
			try {
				// All statements share one try, so if one fails, for example because the column
				// already exists, the ones after it are skipped and the error is dropped.
				db.execSQL("alter TABLE locationinfotab add netopen TEXT");
				db.execSQL("alter TABLE locationinfotab add gpsopen TEXT");
				db.execSQL("alter TABLE locationinfotab add ltype TEXT");
			}
			catch(Exception ex){}	
		}
	}
	/**
	 * 添加battery,startuptime字段
	 * @param db
	 */
	public void addBatteryColumns(SQLiteDatabase db) {
		if (db!=null) {
			try {
				db.execSQL("alter TABLE locationinfotab add battery TEXT");
				db.execSQL("alter TABLE locationinfotab add startuptime TEXT");
			}
			catch(Exception ex){}	
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// LocationDbManager reads this column order by position, indexes 0 to 16.
		db.execSQL("CREATE TABLE  IF NOT EXISTS locationinfotab"
				+ " (applicationid TEXT ," +
				"type TEXT ," +
				"reporttype INTEGER ," +
				"reportid TEXT ," +
				"cellid TEXT ," +
				"radiotype TEXT ," +
				"bssid TEXT ," +
				"longitude TEXT ," +
				"latitude TEXT ," +
				"address TEXT ," +
				"updatetime"
				+ " TEXT ," +
				"accuracy"
				+ " TEXT ," +
				"netopen"
				+ " TEXT ," +
				"gpsopen"
				+ " TEXT ," +
				"ltype"
				+ " TEXT ," +
				"battery"
				+ " TEXT ," +
				"startuptime"
				+ " TEXT" + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards all stored points and recreates an empty table.
		db.execSQL("DROP TABLE IF EXISTS locationinfotab");
		db.execSQL("DROP TABLE IF EXISTS cellidinfotab");
		onCreate(db);
	}

}
