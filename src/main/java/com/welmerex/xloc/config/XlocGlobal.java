/*
 * Keeps the location module's process-wide state in static fields: directories, config file name,
 * device ids and the loaded LocConfig. init, reached through getInstance, must run first. It
 * resolves and creates the sdcard and private xloc directories, fills the device ids, names the
 * config file after the device id and then loads the config, because the config paths depend on
 * all of these. The static helpers read and write single-value text files under the private xloc
 * directory.
 */
package com.welmerex.xloc.config;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppIdentity;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.LogWriter;

import java.io.File;

public class XlocGlobal {
	private static XlocGlobal instance = null;

	public static String appDirPath;

	public static String sdcardPath = "";
	public static String sdcardXlocDir = "xloc/";
	public static String xlocDir = "xloc/";
	public static String configFileName = "xlocconfig.xml";

	public static String locExeTimeKey = "locexetime";
	public static String fromExeTimeKey = "fromexetime";
	public static String taskModifyKey = "taskmodify";
	public static String sendE005DateKey = "SendE005Date";
	public static String checkLocStatusKey = "checklocstatus";
	public static String haveTaskKey = "HAVE_TASK";
	/** 企业是否为本人设置了定位任务（登录状态返回定位配置时记为 true） */
	public static String locEnabledKey = "locenabled";
	// 配置文件信息
	private static LocConfig locConfig = null;

	public static String subscriberId;
	public static String deviceId;

	/**
	 * initDeviceIds uses these substitute ids when the phone reports none; it picks the emulator
	 * variants when Build.MODEL contains sdk.
	 */
	private static String fakeImsiDevice = "X0000000000100X";
	private static String fakeImsiEmulator = "100000000000004";
	private static String fakeImeiDevice = "X0000000000200X";
	private static String fakeImeiEmulator = "s00000000000004";
	public static int defaultValueOne = 1;
	public static int defaultValueZero = 0;

	public static void setConfigInfo(LocConfig config) {
		locConfig = config;
	}

	/**
	 * Runs once through getInstance. If the external storage lookup throws, sdcardPath stays
	 * empty, so init later builds sdcardXlocDir as the relative path projectName/xloc/.
	 */
	private XlocGlobal() {
		try {
			sdcardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ System.getProperty("file.separator");
		} catch (Exception e) {
			// sdcard未找到
			LogWriter.logLocation("Global_Global_Exception " + e.getMessage());
		}
	}

	/**
	 * Reads the named file in the private xloc directory. Empty text and unparseable text both
	 * give 0, so callers cannot tell them from a stored 0.
	 */
	public static long readLongFile(Context context, String filename) {
		long ret = 0;
		String filePath = context.getFilesDir().getAbsolutePath()
				+ System.getProperty("file.separator")
				+ AppIdentity.projectName + "/xloc/" + filename;
		String longStr = FileDownloader.readText(filePath, context);
		if (!TextUtils.isEmpty(longStr)) {
			ret = CommonUtils.parseLongOr(longStr, 0L);
		}
		return ret;
	}

	public static int readIntFile(Context context, String filename) {
		int ret = 0;
		String filePath = context.getFilesDir().getAbsolutePath()
				+ System.getProperty("file.separator")
				+ AppIdentity.projectName + "/xloc/" + filename;
		String param = FileDownloader.readText(filePath, context);
		if (!TextUtils.isEmpty(param)) {
			ret = CommonUtils.parseIntOr(param, 0);
		}
		return ret;
	}

	public static LocConfig getLocConfig() {
		return locConfig;
	}

	public static XlocGlobal getInstance() {
		if (instance == null) {
			instance = new XlocGlobal();
		}
		return instance;
	}

	public static void saveTaskModify(Context context, int taskModify) {
		FileDownloader.writeText(
				context.getFilesDir().getAbsolutePath()
						+ System.getProperty("file.separator")
						+ AppIdentity.projectName + "/xloc/" + taskModifyKey,
				String.valueOf(taskModify));
	}

	/**
	 * Reads back the taskModifyKey file that saveTaskModify writes, giving 0 when the text is
	 * empty or not a number.
	 */
	public static int readTaskModify(Context mContext) {
		int ret = 0;
		String filePath = mContext.getFilesDir().getAbsolutePath()
				+ System.getProperty("file.separator")
				+ AppIdentity.projectName + "/xloc/" + taskModifyKey;
		String param = FileDownloader.readText(filePath, mContext);
		if (!TextUtils.isEmpty(param)) {
			ret = CommonUtils.parseIntOr(param, 0);
		}
		return ret;
	}

	public static void saveLongFile(Context context, long data, String filename) {
		// Negative values are not written, so the file keeps its previous content.
		if (data >= 0) {
			FileDownloader.writeText(
					context.getFilesDir().getAbsolutePath()
							+ System.getProperty("file.separator")
							+ AppIdentity.projectName + "/xloc/" + filename,
					String.valueOf(data));
		}
	}

	public static void saveStringFile(Context context, String data,
			String filename) {
		FileDownloader.writeText(
				context.getFilesDir().getAbsolutePath()
						+ System.getProperty("file.separator")
						+ AppIdentity.projectName + "/xloc/" + filename, data);
	}

	/**
	 * 初始化全局配置
	 */
	public synchronized void init(Context context) {
		// A null context makes init do nothing, leaving paths, ids and config untouched.
		if (context != null) {
			try {
				AppIdentity.loadNames(context);
				sdcardXlocDir = sdcardPath + AppIdentity.projectName + "/xloc/";
				File dir = new File(sdcardXlocDir);
				// If a plain file occupies the directory path, it is deleted and replaced by a
				// directory.
				if (dir.exists()) {
					if (!dir.isDirectory()) {
						dir.delete();
						dir.mkdirs();
					}
				} else {
					dir.mkdirs();
				}
				appDirPath = context.getFilesDir().getAbsolutePath()
						+ System.getProperty("file.separator")
						+ AppIdentity.projectName + "/";
				xlocDir = appDirPath + "xloc/";
				File dataStoreDir = new File(xlocDir);
				if (dataStoreDir.exists()) {
					if (!dataStoreDir.isDirectory()) {
						dataStoreDir.delete();
						dataStoreDir.mkdirs();
					}
				} else {
					dataStoreDir.mkdirs();
				}
				initDeviceIds(context);
				// The config file takes the device id as its name, so initDeviceIds must run
				// first. From here on, both config paths stop using the xlocconfig.xml default.
				// load returns null when neither copy opens, so getLocConfig may be null after
				// init. Any exception in this block is only logged.
				configFileName = XlocGlobal.deviceId;
				// 读取配置文件
				locConfig = LocConfig.load(context);
			} catch (Exception e) {
				// 初始化失败
				LogWriter.logLocation("Global_init_Exception " + e.getMessage());
			}
		}
	}

	/**
	 * Path of the sdcard copy. LocConfig.load reads it only when the private copy from
	 * getDefaultConfigFilePath cannot be opened.
	 */
	public static String getConfigFilePath() {
		return XlocGlobal.sdcardXlocDir + XlocGlobal.configFileName;
	}

	public static String getDefaultConfigFilePath() {
		return XlocGlobal.xlocDir + XlocGlobal.configFileName;
	}

	/**
	 * 初始化 deviceId 和 subscriberId，取不到时使用默认值
	 */
	public static void initDeviceIds(Context context) {
		TelephonyManager tm;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Fallback chain: the telephony id unless it is null, empty or 0; then ANDROID_ID, but
		// only when it is exactly 16 characters; otherwise a substitute id.
		deviceId = tm.getDeviceId();
		if (deviceId == null || deviceId.length() == 0
				|| "0".equals(deviceId)) {
			deviceId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (deviceId == null || deviceId.length() != 16) {
				if (Build.MODEL.toLowerCase().contains("sdk")) {
					deviceId = fakeImeiEmulator;
				} else {
					deviceId = fakeImeiDevice;
				}
			}
		}
		// The subscriber id has no ANDROID_ID step and falls straight to a substitute id.
		subscriberId = tm.getSubscriberId();
		if (subscriberId == null || subscriberId.length() == 0
				|| "0".equals(subscriberId)) {
			if (Build.MODEL.toLowerCase().contains("sdk")) {
				subscriberId = fakeImsiEmulator;
			} else {
				subscriberId = fakeImsiDevice;
			}
		}
	}

	public static String getTimeFilterRange() {
		String time = "";
		// Only an 8-character filter is formatted, split into two-digit hour and minute parts for
		// start and end. For example, 08301800 gives 08:30-18:00; anything else gives an empty
		// string.
		if (locConfig != null && locConfig.appConfig != null
				&& locConfig.appConfig.timeFilter != null
				&& locConfig.appConfig.timeFilter.length() == 8) {
			String startTime = locConfig.appConfig.timeFilter.substring(0, 2)
					+ ":" + locConfig.appConfig.timeFilter.substring(2, 4);
			String endTime = locConfig.appConfig.timeFilter.substring(4, 6)
					+ ":" + locConfig.appConfig.timeFilter.substring(6, 8);
			time = startTime + "-" + endTime;
		}
		return time;
	}

	/**
	 * Resolution order: the stored login_xloc_url, then the settings' server address and port,
	 * then the loaded config. Returns "" when none apply.
	 */
	public static String getServiceUrl() {
		String url = AppHelper.getString2(ExmobiApp.getInstance(),
				"login_xloc_url", "");
		if (!TextUtils.isEmpty(url)) {
			// The stored URL is used as given, with only the service path appended.
			url += "/services/xLocService";
		} else if (!TextUtils.isEmpty(AppConfig.getSettings().serverIp)
				&& !TextUtils.isEmpty(AppConfig.getSettings().serverPort)) {
			// AppConfig in this method is the imported client settings class, not this package's
			// AppConfig, and its useHttps flag alone picks the scheme here.
			String https = "http://";
			if (AppConfig.getSettings().useHttps) {
				https = "https://";
			}
			url = https + AppConfig.getSettings().serverIp + ":"
					+ AppConfig.getSettings().serverPort
					+ "/services/xLocService";
		} else if (locConfig != null) {
			String https = "http://";
			if ("1".equals(locConfig.useHttps) || "443".equals(locConfig.port)) {
				https = "https://";
			}
			url = https + locConfig.ipAddress + ":" + locConfig.port
					+ "/services/xLocService";
		}
		return url;
	}
}
