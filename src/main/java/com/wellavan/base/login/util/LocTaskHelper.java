/*
 * Stores the four location-task values of a LocationConfig as key-value items, logs them, and then
 * tells listeners whether location is forbidden. saveLocTask always ends in the broadcast branch
 * of handleLoginResult. The page-opening branch runs only when a caller passes open as true.
 * Forbidden means the config is present and its policy equals the string "0".
 */
package com.wellavan.base.login.util;

import android.app.Activity;
import android.content.Intent;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.LoginSoftforbitActivity;
import com.wellavan.base.login.model.LocationConfig;

import java.util.ArrayList;

/**
 * 登录状态、登录详情带回的定位任务：保存任务供定位服务读取，本机不允许定位（policy 0）时提示
 */
public class LocTaskHelper {
	/**
	 * Serves as the context for key-value storage and broadcasts, and as the starter of the
	 * forbidden-location page.
	 */
	private final Activity activity;

	public LocTaskHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 保存定位任务。fromStatus 为 true 时来自登录状态，否则来自登录详情
	 */
	public void saveLocTask(LocationConfig config, boolean fromStatus) {
		ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();
		items.add(new KeyValueItem("loc_task_policy", config.policy));
		items.add(new KeyValueItem("loc_task_id", config.taskId));
		items.add(new KeyValueItem("loc_task_weekfilter", config.weekFilter));
		items.add(new KeyValueItem("loc_task_timefilter", config.timeFilter));
		AppHelper.saveKeyValues(activity, items);
		LogWriter.logLocation("定位任务(" + (fromStatus ? "status" : "detail") + ") policy=" + config.policy
				+ " task=" + config.taskId);
		handleLoginResult(config, false);
	}

	/**
	 * 定位是否被禁止。open 为 true 时打开定位权限提示页面，否则广播 NOTALLOW_LOC 通知首页
	 */
	public void handleLoginResult(LocationConfig config, boolean open) {
		// A null config counts as allowed, so its broadcast carries notallow false and no locobj.
		boolean notAllow = config != null && "0".equals(config.policy);
		if (open) {
			if (notAllow) {
				Intent intent = new Intent(activity, LoginSoftforbitActivity.class);
				intent.putExtra("locobj", config);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		} else {
			Intent intent = new Intent("NOTALLOW_LOC");
			intent.putExtra("notallow", notAllow);
			if (notAllow) {
				intent.putExtra("locobj", config);
			}
			activity.sendBroadcast(intent);
		}
	}
}
