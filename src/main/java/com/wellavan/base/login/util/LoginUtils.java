/*
 * Static helpers for the login and home screens. Menu opening funnels through openMenu, which
 * picks a route from the prefix of the menu's trimmed url. H5 routes go through startH5, which
 * turns query arguments into Intent extras, completes the address against the server url and
 * launches WqCordovaActivity via startActivity. client.properties is loaded lazily once and cached
 * in customConfig. The other helpers format location addresses, week lists and error codes, or
 * read package, SIM and debug state.
 */
package com.wellavan.base.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.welmerex.xpush.PushMessage;
import com.wellavan.base.db.keyvalue.KeyValueManager;
import com.wellavan.base.db.statusreport.StatusReportManager;
import com.wellavan.base.login.LoginHomeActivity;
import com.wellavan.base.login.LoginSubMenuActivity;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.compons.dialog.ScriptExecutor;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.view.DateTimePicker;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

/**
 * 登录及首页用到的工具方法：菜单打开、错误提示、客户端配置、设备信息等
 */
public class LoginUtils {
	/** 轨迹上报时用户id、企业id的偏移量（保持占位值） */
	public static final long FIRST_KEY = 0L;
	public static final long SECOND_KEY = 0L;

	/** 启动检查时的递归计数，每次启动清零 */
	public static int recursiveCount = 0;

	/**
	 * Created on the first getProperty call and never reset, even when loading fails. A failed
	 * read is therefore not retried, and every key then returns null.
	 */
	private static Properties customConfig;

	/** 统计字符串中子串出现的次数 */
	public static int countSubstring(String str, String sub) {
		int count = 0;
		// An empty sub returns 0 here, which also keeps the loop below from searching at the same
		// index forever.
		if (str == null || sub == null || sub.length() == 0) {
			return count;
		}
		int index = str.indexOf(sub);
		while (index >= 0) {
			count++;
			// The search resumes after the whole match, so matches never overlap: "aaaa" with "aa"
			// counts 2, not 3.
			index = str.indexOf(sub, index + sub.length());
		}
		return count;
	}

	/** 初始化全局数据库（键值库、状态上报库） */
	public static void initDatabase() {
		Context context = ExmobiApp.getInstance().getApplicationContext();
		// The returned instances are discarded; the calls are made only for their effect on the
		// two managers.
		KeyValueManager.getInstance(context);
		StatusReportManager.getInstance(context);
	}

	/** 通信错误码（1001-1005）对应的提示 */
	public static String getErrorMessage(int errorCode) {
		Context context = ExmobiApp.getInstance();
		// Code 1004 and every other unlisted value fall through to the unknown-error text.
		switch (errorCode) {
			case 1001:
				return context.getString(R.string.login_error_host);
			case 1002:
				return context.getString(R.string.connect_timeout);
			case 1003:
				return context.getString(R.string.login_error_network);
			case 1005:
				return context.getString(R.string.login_error_data);
			default:
				return context.getString(R.string.login_error_unknown);
		}
	}

	public static String getNetworkErrorMessage(int errorCode) {
		return getErrorMessage(errorCode);
	}

	/** 客户端定制配置（assets/sys/client.properties），没有时返回 null */
	public static synchronized String getProperty(String key) {
		// The method is synchronized on the class, so two first calls at once cannot both build
		// and load the Properties.
		if (customConfig == null) {
			customConfig = new Properties();
			try {
				InputStream in = ExmobiApp.getInstance().getAssets().open("sys/client.properties");
				customConfig.load(new java.io.InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (Exception e) {
				LogWriter.logError("client.properties read failed: " + e.getMessage());
			}
		}
		return customConfig.getProperty(key);
	}

	public static String getCustomConfigValue(String key) {
		return getProperty(key);
	}

	/** 相对地址补全为服务器地址 */
	public static String completeUrl(String url) {
		if (url == null) {
			return "";
		}
		// Absolute http and https addresses pass through unchanged. Otherwise "a/b.html" becomes
		// the server url plus "/a/b.html".
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		return AppConfig.getServerUrl() + url;
	}

	/**
	 * 打开菜单：有二级菜单的进入二级菜单页，h5: 菜单打开H5页面，http 地址用H5页面打开，
	 * ShortcutUrlAlert: 为已失效的快捷方式，提示其内容。script: 菜单由 ScriptExecutor 执行。
	 */
	public static void openMenu(Context context, AppMenuInfo menuInfo) {
		if (menuInfo == null) {
			return;
		}
		// The click is reported before routing, so it is counted even when the url matches no
		// branch and nothing opens.
		reportMenuClick(context, menuInfo.id);
		String url = menuInfo.url == null ? "" : menuInfo.url.trim();
		// A menu with children opens the submenu page whatever its url says.
		if (menuInfo.children.size() > 0) {
			Intent intent = new Intent(context, LoginSubMenuActivity.class);
			intent.putExtra("menuId", menuInfo.id);
			intent.putExtra("title", menuInfo.title);
			startActivity(context, intent);
		} else if (url.startsWith("h5:")) {
			// An h5: url gets a timestamp parameter, while a bare http(s) url is wrapped as h5:
			// without one.
			startH5(context, url, true, menuInfo);
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			startH5(context, "h5:" + url, false, menuInfo);
		} else if (url.startsWith(ScriptExecutor.scriptPrefix)) {
			// This check follows the h5 and web checks, so only urls that match neither reach the
			// script executor.
			ScriptExecutor.executeScript(context, ScriptExecutor.resolveScript(url), menuInfo);
		} else if (url.startsWith("ShortcutUrlAlert:")) {
			// The text after the prefix becomes the dialog message. An empty remainder falls back
			// to the invalid-menu string.
			String alert = url.substring("ShortcutUrlAlert:".length());
			if (TextUtils.isEmpty(alert)) {
				alert = context.getString(R.string.login_menu_invalid);
			}
			new ConfirmDialog(context, context.getString(R.string.res_msg_tip), alert,
					ConfirmDialog.STYLE_ONE_BUTTON, null).show();
		}
	}

	/** 拜访步骤、客户推送中的插件菜单，地址格式与菜单相同 */
	public static void openVisitMenu(String url, Activity activity) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The url is first tried as a menu id. When no menu has that id, a bare menu carrying only
		// the url is routed instead.
		AppMenuInfo menuInfo = LoginSettings.getInstance().menuItemsById.get(url);
		if (menuInfo == null) {
			menuInfo = new AppMenuInfo();
			menuInfo.url = url;
		}
		openMenu(activity, menuInfo);
	}

	/** 推送消息：带地址的按地址打开，否则按 target 打开对应菜单 */
	public static void openPushMenu(PushMessage msg, Context context) {
		if (msg == null) {
			return;
		}
		// A url takes precedence over target. A target with no matching menu hands openMenu a
		// null, which returns at once.
		if (!TextUtils.isEmpty(msg.url)) {
			AppMenuInfo menuInfo = new AppMenuInfo();
			menuInfo.url = msg.url;
			menuInfo.title = msg.title;
			openMenu(context, menuInfo);
		} else if (!TextUtils.isEmpty(msg.target)) {
			openMenu(context, LoginSettings.getInstance().menuItemsById.get(msg.target));
		}
	}

	/** 通知公告列表（H5页面） */
	public static void openNoticeList(Context context, int unreadCount) {
		openH5Page(context, "h5:/app/notice/h5/list.html?unread=" + unreadCount, true);
	}

	/** 打开H5页面，h5Url 格式为 h5:路径?参数，参数同时放入 Intent */
	public static void openH5Page(Context context, String h5Url, boolean addTimestamp) {
		startH5(context, h5Url, addTimestamp, null);
	}

	private static void startH5(Context context, String h5Url, boolean addTimestamp, AppMenuInfo menuInfo) {
		// Only the h5: scheme is stripped; the rest may be absolute or relative.
		String url = h5Url.startsWith("h5:") ? h5Url.substring(3) : h5Url;
		Map<String, String> args = new HashMap<String, String>();
		if (url.contains("?")) {
			// Query pairs become Intent extras: "list.html?unread=3&x" adds unread=3 and ignores
			// x, which has no '='.
			for (String kv : url.substring(url.indexOf('?') + 1).split("&")) {
				String[] pair = kv.split("=");
				if (pair.length >= 2) {
					args.put(pair[0], pair[1]);
				}
			}
		}
		url = completeUrl(url);
		if (addTimestamp) {
			// Appends t= plus the current milliseconds, using & when a query already exists and ?
			// otherwise, so each open gets a distinct url.
			url = url + (url.contains("?") ? "&" : "?") + "t=" + new Date().getTime();
		}
		url = Util.addLanguageFormatForUrl(url);
		Intent intent = new Intent(context, WqCordovaActivity.class);
		if (menuInfo != null) {
			if (!TextUtils.isEmpty(menuInfo.id)) {
				// menuId is added after the timestamp and language parameters. The title goes only
				// into the Intent.
				url = Util.addParmaForUrl(url, "menuId=" + menuInfo.id);
			}
			if (!TextUtils.isEmpty(menuInfo.title)) {
				intent.putExtra("title", menuInfo.title);
			}
		}
		// Query arguments are put after the title, so a title argument replaces the menu title.
		// url is put after this loop, so the completed address always beats a url argument.
		for (Map.Entry<String, String> entry : args.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		intent.putExtra("url", url);
		startActivity(context, intent);
	}

	private static void startActivity(Context context, Intent intent) {
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The slide
		// animation applies only when the context is an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/** 菜单点击统计 */
	public static void reportMenuClick(Context context, String menuId) {
		if (!TextUtils.isEmpty(menuId)) {
			// The event name is "menu_" plus the id; an empty id sends nothing.
			MobclickAgent.onEvent(context, "menu_" + menuId);
		}
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the file with ACTION_VIEW and the package-archive MIME type. The new-task flag
		// lets any Context start it.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Any installed package resolves here; NameNotFoundException is the only not-installed
			// signal.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getSimSerialNumber(Context context) {
		String serial = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			serial = tm.getSimSerialNumber();
		} catch (Exception e) {
			serial = "";
		}
		// Exceptions and a null serial both become an empty string.
		return serial == null ? "" : serial;
	}

	/** 保存IM客服配置 */
	public static void handleImConfig(Activity activity, String imConfig) {
		// A null config is stored as an empty string, so the key is always written.
		AppHelper.saveString(activity, "login_im_config", imConfig == null ? "" : imConfig);
	}

	/** 百度定位时间，没有时取当前时间（东八区） */
	public static String formatBaiduTime(String time) {
		// A non-empty time is returned unchanged, without reformatting.
		if (!TextUtils.isEmpty(time)) {
			return time;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The fallback is rendered in GMT+8 regardless of the device zone: 02:00 UTC prints as
		// 10:00.
		df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return df.format(new Date());
	}

	public static String getBaiduAddress(BDLocation location) {
		StringBuilder sb = new StringBuilder();
		append(sb, location.getProvince());
		// The city is skipped when it equals the province, so a shared name is written once. Parts
		// are concatenated with no separators, and null parts are dropped by append.
		if (location.getCity() != null && !location.getCity().equals(location.getProvince())) {
			append(sb, location.getCity());
		}
		append(sb, location.getDistrict());
		append(sb, location.getStreet());
		append(sb, location.getStreetNumber());
		return sb.toString();
	}

	public static String getAmapAddress(AMapLocation location) {
		String address = location.getAddress();
		// A null address becomes an empty string.
		return address == null ? "" : address;
	}

	private static void append(StringBuilder sb, String part) {
		if (part != null) {
			sb.append(part);
		}
	}

	/** 重复日期描述，weekStatus 依次为周一到周日 */
	public static String formatRepeatDays(Context context, boolean[] weekStatus) {
		int[] names = { R.string.date_week_monday, R.string.date_week_tuesday, R.string.date_week_wednesday,
				R.string.date_week_thursday, R.string.date_week_friday, R.string.date_week_saturday,
				R.string.date_week_sunday };
		ArrayList<String> days = new ArrayList<String>();
		// The loop is bounded by both lengths, so a shorter array covers only the first days and
		// extra entries are ignored.
		for (int i = 0; i < weekStatus.length && i < names.length; i++) {
			if (weekStatus[i]) {
				days.add(context.getString(names[i]));
			}
		}
		// All seven checked gives the every-day text and none gives the never text. Otherwise the
		// day names are joined by spaces, for example Monday and Friday give "Monday Friday" in
		// the current language.
		if (days.size() == 7) {
			return context.getString(R.string.cuslogin_dailytixing_everyday);
		}
		if (days.size() == 0) {
			return context.getString(R.string.login_repeat_never);
		}
		return TextUtils.join(" ", days);
	}

	/** 登录失效：关闭所有页面并回到登录页 */
	public static void finishAllActivitiesExceptLogin() {
		Context context = ExmobiApp.getInstance();
		boolean hasLogin = false;
		// Iterates over a copy, so the loop does not depend on ExmobiApp.activities staying
		// unchanged while activities finish.
		ArrayList<Activity> activities = new ArrayList<Activity>(ExmobiApp.activities);
		for (Activity activity : activities) {
			if (activity instanceof LoginHomeActivity) {
				hasLogin = true;
			} else {
				activity.finish();
			}
		}
		// Every LoginHomeActivity survives. A new one starts only when none is open, with NEW_TASK
		// because the context is the application.
		if (!hasLogin) {
			Intent intent = new Intent(context, LoginHomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * 在 time（HH:mm）处打开时间选择，确定后把选中的时、分放进 timeView 的 tag 再交给 listener
	 */
	public static void showTimePicker(Activity activity, final TextView timeView, String time,
			final DateTimePicker.OnConfirmListener listener) {
		Calendar calendar = Calendar.getInstance();
		// time must be non-null. A value that does not split into exactly two parts keeps the
		// current time, while non-numeric parts throw NumberFormatException.
		String[] parts = time.split(":");
		if (parts.length == 2) {
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
			calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		}
		final DateTimePicker picker = new DateTimePicker(activity, 1, calendar);
		picker.setOnConfirmListener(new DateTimePicker.OnConfirmListener() {
			@Override
			public void onClick(View v) {
				Calendar picked = picker.getCalendar();
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("hour", String.valueOf(picked.get(Calendar.HOUR_OF_DAY)));
				data.put("minute", String.valueOf(picked.get(Calendar.MINUTE)));
				// The tag holds a map of unpadded strings, for example {hour=9, minute=5}. The
				// listener gets the view and reads the map from its tag.
				timeView.setTag(data);
				listener.onClick(timeView);
			}
		});
		picker.show();
	}
}
