package com.welmerex.xloc.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.xloc.config.LocConfig;
import com.welmerex.xloc.config.LocationInfo;
import com.welmerex.xloc.config.XlocGlobal;
import com.welmerex.xloc.storage.LocationDbManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位任务：在任务的星期、时段内取一次位置（模拟位置不记），记入本地 xdoc.db，再把本地未上报的点
 * 发到 <xloc_url>/services/xLocService（cmd: LOCREPORT），上报成功的点从本地删除
 */
public class LocationTask {
	/** 默认频率（分钟） */
	public static final int DEFAULT_INTERVAL = 5;
	static LocationTracker tracker;

	/**
	 * The task's frequency in minutes (cellidfrequence of the loaded config), DEFAULT_INTERVAL
	 * without one.
	 */
	public static int getInterval(Context context) {
		XlocGlobal.getInstance().init(context);
		LocConfig config = XlocGlobal.getLocConfig();
		if (config != null && config.appConfig != null) {
			try {
				int minutes = Integer.parseInt(config.appConfig.cellIdFrequence.trim());
				if (minutes > 0) {
					return minutes;
				}
			} catch (Exception e) {
			}
		}
		return DEFAULT_INTERVAL;
	}

	/**
	 * Whether now falls in the task: weekFilter has a "1" for the day (Monday first) and
	 * timeFilter "HHmmHHmm" holds the time. A missing or malformed filter allows it.
	 */
	public static boolean isInSchedule(Calendar now, String weekFilter, String timeFilter) {
		int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		if (weekFilter != null && weekFilter.length() == 7 && weekFilter.charAt(day) != '1') {
			return false;
		}
		if (timeFilter != null && timeFilter.length() == 8) {
			try {
				int start = Integer.parseInt(timeFilter.substring(0, 4));
				int end = Integer.parseInt(timeFilter.substring(4, 8));
				int time = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
				return time >= start && time < end;
			} catch (NumberFormatException e) {
				return true;
			}
		}
		return true;
	}

	/**
	 * Runs the task once: locates when the saved task allows now, then reports what is stored.
	 */
	public static void execute(final Context context) {
		final Context app = context.getApplicationContext();
		XlocGlobal.getInstance().init(app);
		String policy = AppHelper.getString2(app, "loc_task_policy", "");
		String week = AppHelper.getString2(app, "loc_task_weekfilter", "");
		String time = AppHelper.getString2(app, "loc_task_timefilter", "");
		LocConfig config = XlocGlobal.getLocConfig();
		if (TextUtils.isEmpty(week) && config != null && config.appConfig != null) {
			week = config.appConfig.weekFilter;
		}
		if (TextUtils.isEmpty(time) && config != null && config.appConfig != null) {
			time = config.appConfig.timeFilter;
		}
		if ("0".equals(policy)) {
			LogWriter.logLocation("定位任务：本机不允许定位");
			return;
		}
		if (!isInSchedule(Calendar.getInstance(), week, time)) {
			LogWriter.logLocation("定位任务：不在定位时段 " + week + "/" + time);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				locate(app);
			}
		});
	}

	static void locate(final Context context) {
		if (tracker != null) {
			tracker.stop();
		}
		tracker = new LocationTracker(new LocationCallback() {
			@Override
			public void onLocationReceived(com.wellavan.compons.location.LocationInfo location) {
				tracker.stop();
				if (location == null) {
					LogWriter.logLocation("定位任务：定位失败");
					return;
				}
				if (location.mockLocation) {
					LogWriter.logLocation("定位任务：模拟位置，不记录");
					return;
				}
				record(context, location);
				new Thread(new Runnable() {
					@Override
					public void run() {
						report(context);
					}
				}).start();
			}

			@Override
			public void onLocationFailed() {
				tracker.stop();
				LogWriter.logLocation("定位任务：定位失败");
			}
		});
		tracker.loadProviderSetting(context);
		tracker.setTimeout(30000);
		tracker.start(context);
		tracker.startLocating();
	}

	static boolean record(Context context, com.wellavan.compons.location.LocationInfo location) {
		LocationInfo info = new LocationInfo();
		LocConfig config = XlocGlobal.getLocConfig();
		info.applicationId = config != null && config.appConfig != null ? config.appConfig.applicationId : "";
		info.reportId = AppHelper.getString2(context, "loc_task_id", "");
		info.type = String.valueOf(location.locType);
		info.longitude = String.valueOf(location.longitude);
		info.latitude = String.valueOf(location.latitude);
		info.address = location.address;
		info.accuracy = String.valueOf(location.radius);
		info.dataSourType = String.valueOf(location.locSource);
		info.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Calendar.getInstance().getTime());
		return LocationDbManager.getInstance(context).insert(info, "GPS");
	}

	/**
	 * Sends the stored points; true when the server took them (code "0") and they were removed.
	 */
	public static synchronized boolean report(Context context) {
		LocationDbManager db = LocationDbManager.getInstance(context);
		ArrayList<LocationInfo> points = db.queryAll(null);
		if (points == null || points.isEmpty()) {
			return true;
		}
		try {
			JSONObject body = new JSONObject();
			body.put("tenantid", LoginSettings.getInstance().getTenantId(context));
			body.put("userid", LoginSettings.getInstance().getUserId(context));
			body.put("taskid", AppHelper.getString2(context, "loc_task_id", ""));
			body.put("deviceid", XlocGlobal.deviceId);
			JSONArray list = new JSONArray();
			for (LocationInfo info : points) {
				JSONObject p = new JSONObject();
				p.put("time", info.updateTime);
				p.put("lon", info.longitude);
				p.put("lat", info.latitude);
				p.put("addr", info.address);
				p.put("acc", info.accuracy);
				p.put("type", info.type);
				p.put("src", info.dataSourType);
				p.put("battery", info.battery);
				list.put(p);
			}
			body.put("points", list);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("cmd", "LOCREPORT");
			headers.put("auth-code", LoginSettings.getInstance().getToken(context));
			headers.put("Content-Type", "application/json");
			String reply = HttpHelper.postBytes(XlocGlobal.getServiceUrl(), headers, body.toString().getBytes("UTF-8"));
			if ("0".equals(new JSONObject(reply).optString("code"))) {
				db.deleteItems(points);
				LogWriter.logLocation("定位上报成功 " + points.size() + " 个点");
				return true;
			}
			LogWriter.logLocation("定位上报失败：" + reply);
		} catch (Exception e) {
			LogWriter.logLocation("定位上报异常：" + e.getMessage());
		}
		return false;
	}
}
