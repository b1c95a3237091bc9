/*
 * Singleton access layer for the stored location points table. queryAll, count, deleteItems and
 * insert first call checkColumns. checkColumns reopens the database if close has cleared it and
 * adds any missing later columns, so rows can be read by position. Rows are keyed by their
 * updatetime string: queries return them newest first and deletion matches on it. The public
 * methods are synchronized on the one instance, so callers on different threads take turns.
 */
package com.welmerex.xloc.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welmerex.xloc.config.LocationInfo;
import com.welmerex.gaea.client.printer.LogWriter;

import java.util.ArrayList;

/**
 *本地定位点存取的数据库管理
 *
 */
public class LocationDbManager{

	private static LocationDbManager instance = null;

	private LocationDbHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private String tableName = "locationinfotab";

	/**
	 * Falls back to a read-only handle if the writable open fails; if both fail, database stays
	 * null and later calls retry through checkColumns.
	 */
	private LocationDbManager(Context context) {
		dbHelper = new LocationDbHelper(context);
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception ex) {
			try {
				database = dbHelper.getReadableDatabase();
			} catch (Exception ex2) {

			}
		}
	}

	/**
	 * The first caller's Context builds the instance; contexts passed later are ignored.
	 */
	public static LocationDbManager getInstance(Context context) {
		if (null == instance) {
			instance = new LocationDbManager(context);
		}
		return instance;
	}

	private LocationInfo toLocationInfo(Cursor cursor) {
		LocationInfo info = null;
		if (cursor != null) {
			info = new LocationInfo();
			info.applicationId = cursor.getString(0);
			info.type = cursor.getString(1);
			info.reportType = cursor.getInt(2);
			info.reportId = cursor.getString(3);
			info.cellId = cursor.getString(4);
			info.radioType = cursor.getString(5);
			info.bssid = cursor.getString(6);
			info.longitude = cursor.getString(7);
			info.latitude = cursor.getString(8);
			info.address = cursor.getString(9);
			info.updateTime = cursor.getString(10);
			// bssid holds $-separated parts and the third is kept as the suffix, so a$b$c gives c
			// while a$b gives an empty suffix.
			String[] cids = info.bssid.split("\\$");
			if (cids != null && cids.length > 2) {
				info.bssidSuffix = cids[2];
			} else {
				info.bssidSuffix = "";
			}
			try {
				info.accuracy = cursor.getString(11);
			} catch (Exception exx) {
				info.accuracy = "";
				LogWriter.logLocation("数据库读取失败，原因是： " + exx.getMessage());
			}
			// Positions 12 to 16 hold the added columns; checkColumns adds netopen, gpsopen and
			// ltype before battery and startuptime, which keeps this order on upgraded tables.
			info.netOpen = cursor.getString(12);
			info.gpsOpen = cursor.getString(13);
			info.dataSourType = cursor.getString(14);
			info.battery = cursor.getString(15);
			//如果数据库读取出来的电池电量信息为null
			if(info.battery == null || "null".equals(info.battery)){
				LogWriter.logLocation("数据库读取battery为null");
				info.battery = "-1";
			}
			info.startupTime = cursor.getString(16);
			//如果从数据库读取出来的开机时长信息为null
			if(info.startupTime == null || "null".equals(info.startupTime)){
				LogWriter.logLocation("数据库读取startuptime为null");
				info.startupTime = "-1";
			}
		}
		return info;
	}

	public synchronized ArrayList<LocationInfo> queryAll(LocationInfo info) {
		checkColumns();
		// Returns null when no database could be opened, otherwise a list that may be empty.
		if (database == null)
			return null;
		Cursor cursor = database.query(tableName, null, null, null, null, null,
				"updatetime DESC");
		int count = 0;
		ArrayList<LocationInfo> infos = new ArrayList<LocationInfo>(1);
		if (cursor != null) {
			count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				LocationInfo locationInfo = toLocationInfo(cursor);
				if (locationInfo != null)
					infos.add(locationInfo);
			}
			cursor.close();
		}
		return infos;
	}

	/**
	 * 检查列字段是否存在
	 */
	public synchronized void checkColumns() {
		if (database == null) {
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Exception ex) {
				database = dbHelper.getReadableDatabase();
			}
		}
		if (database != null) {
			Cursor cursor = database.query(tableName, null, null, null,
					null, null, "updatetime DESC");
			if (cursor != null) {
				//检查是否有netopen字段
				int netIndex = cursor.getColumnIndex("netopen");
				if(netIndex == -1){
					LogWriter.logLocation("数据库添加netopen等字段");
					dbHelper.addNetAndGpsColumns(database);
				}
				
				//检查是否有电池电量和开机时长字段
				int batteryIndex = cursor.getColumnIndex("battery");
				if(batteryIndex == -1){
					LogWriter.logLocation("数据库添加battery等字段");
					dbHelper.addBatteryColumns(database);
				}
				
				cursor.close();
			}
		}
	}

	public synchronized void deleteItems(ArrayList<LocationInfo> locationInfo) {
		checkColumns();
		if (database != null && locationInfo != null) {
			for (int i = 0; i < locationInfo.size(); i++) {
				LocationInfo info = locationInfo.get(i);
				String field = "updatetime=?";
				try {
					// Every row with this updatetime is removed, so duplicates go together, and a
					// result other than one is logged as a failure without a retry.
					long ret = database.delete(tableName, field, new String[] { info.updateTime });
					if (ret != 1) {
						LogWriter.logLocation("第" + i + "数据删除失败："
								+ info.toString());
					}
				} catch (Exception ex) {
					LogWriter.logLocation("第" + i + "数据删除异常："
							+ info.toString() + "原因：" + ex.getMessage());
				}
			}
		}
	}

	public synchronized boolean insert(LocationInfo info, String typer) {
		ContentValues values = new ContentValues();
		values.put("applicationid", info.applicationId);
		values.put("type", info.type);
		values.put("reporttype", info.reportType);
		values.put("reportid", info.reportId);
		values.put("cellid", info.cellId);
		values.put("radiotype", info.radioType);
		values.put("bssid", info.bssid);
		values.put("longitude", info.longitude);
		values.put("latitude", info.latitude);
		values.put("address", info.address);
		values.put("updatetime", info.updateTime);
		values.put("accuracy", info.accuracy);
		values.put("netopen", info.netOpen);
		values.put("gpsopen", info.gpsOpen);
		values.put("ltype", info.dataSourType);
		values.put("battery", info.battery);
		values.put("startuptime", info.startupTime);
		String log = typer;
		// typer only labels the log line; a CellID type also logs the cell id.
		if ("CellID".equalsIgnoreCase(typer)) {
			log += (":" + info.cellId);
		}
		checkColumns();
		int i = 0;
		if (database != null) {
			Cursor cursor = database.query(tableName, null, null, null,
					null, null, "updatetime DESC");
			if (cursor != null) {
				i = cursor.getCount();
				cursor.close();
			}
			// reporttype is overwritten with the current row count divided by 240, so 0 to 239
			// stored rows give 0, 240 give 1 and 500 give 2.
			int suffix = (i / 240);
			values.put("reporttype", suffix);
			long rowId = database.insert(tableName, null, values);
			if (rowId == -1) {
				LogWriter.logLocation(log + "  插入本地数据库失败!!!  ");
				return false;
			}
			return true;
		}
		return false;
	}

	public synchronized void close() {
		if (database != null) {
			database.close();
			// Nulling the handle lets checkColumns reopen the database on the next call.
			database = null;
		}
	}

	public synchronized void clear() {
		if (database != null) {
			// clear skips checkColumns, so after close it does nothing, while a handle that is set
			// but no longer open is reopened first.
			if(!database.isOpen()){
				database = dbHelper.getWritableDatabase();
			}
			database.delete(tableName, null, null);
		}
	}

	/**
	 * Counts by loading a full query cursor, and returns 0 when no database is available or the
	 * query throws.
	 */
	public synchronized int count() {
		checkColumns();
		try {
			if (database != null) {
				Cursor cursor = database.query(tableName, null, null, null,
						null, null, "updatetime DESC");
				int i = 0;
				if (cursor != null) {
					i = cursor.getCount();
					cursor.close();
				}
				return i;
			}
		} catch (Exception ex) {
		}
		return 0;
	}

}
