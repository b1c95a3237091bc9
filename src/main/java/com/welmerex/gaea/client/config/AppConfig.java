/*
 * Holds process-wide client configuration in a lazily created singleton and in static fields. It
 * covers storage paths under the app files directory and external storage, cached device
 * identifiers, screen metrics and the server settings kept in a SettingsFile. init runs only once,
 * guarded by initialized. It first caches device info and then loadSettings chooses which
 * setting.xml to use. If the framework version is newer than the recorded softversion, it reloads
 * the relative sys/setting.xml and saves it into the data directory; otherwise it reads the
 * data-directory copy, with settingbak.xml as the fallback. Most getters compute a value on first
 * use and keep it, so later calls return that value.
 */
package com.welmerex.gaea.client.config;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.xml.XmlParser;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.entity.LoginInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class AppConfig
{
	public static String baseDir = "";

	public static Uri photoUri = null;

	/**
	 * Created on first use by getInstance, without locking.
	 */
	private static AppConfig instance;

	public static boolean initialized = false;

	public static int screenWidth;

	public static int screenHeight;

	public static Locale locale;
	
	/**
	 * Static settings cache; getSettings loads it lazily, and loadSettings replaces it.
	 */
	private static SettingsFile settings;
	
	// IMSI
	public static String defaultImsi = "X0000000000100X";
	/**
	 * The emulator constants are used when the device model contains "sdk"; the default constants
	 * are used for other devices that yield no identifier.
	 */
	public static String emulatorImsi = "100000000000004";
	// IMEI
	public static String defaultImei = "X0000000000200X";
	public static String emulatorImei = "s00000000000004";
	
	public static LoginInfo loginInfo;
	public static String unsetValue = "-1";
	public static long cachedTime;

	public static boolean ready = false;

	/**
	 * 是否有查看全部数据的权限；未设置时只看本人数据
	 */
	public static boolean hasAllDataAcl = false;
	
	/**
	 * sdcard根路径
	 */
	private String externalRoot;
	/**
	 * data根路径
	 */
	private String dataRoot;
	/**
	 * sdcard基础路径
	 */
	private String sdcardDir;
	/**
	 * app version
	 */
	private String frameworkVersion = "";
	/**
	 * app version
	 */
	private String appVersion;
	//工作区文件夹
	/**
	 * app folder
	 */
	public String appFolder;

	/**
	 * app name
	 */
	public String appName;
	public String latestClientUrl;
	public String latestClientVersion;
	public String latestClientMessage;

	/**
	 * 手机屏幕的dpi
	 */
	public float density;
	/**
	 * 设备分辨率相对于标准240*320 的宽分辨率(像素)比例
	 */
	public double widthScale;
	/**
	 * 设备分辨率相对于标准160 dpi的dpi比例
	 */
	public double densityScale;
	/**
	 * 设备dpi/160
	 */
	public double logicalDensity;

	/**
	 * Filled lazily by the matching getters and forced all at once by cacheDeviceInfo.
	 */
	private String deviceModel;
	private String osVersion;
	private String seriesNumber;
	private String imei;
	private String imsi;
	private String phoneNumber;
	
	/**
	 * 特殊服务列表 
	 */
	public List<String> whiteList = new ArrayList<String>();

	public static AppConfig getInstance()
	{
		if(instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Loads from the absolute path filesDir/projectName/data/sys/setting.xml, refreshing
	 * projectName from resources first. A failed load leaves the field null, so the next call
	 * tries again.
	 */
	public static SettingsFile getSettings()
	{
		if(settings == null) {
			AppIdentity.getProjectName(ExmobiApp.getInstance().getApplicationContext());
			String path = ExmobiApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
						System.getProperty("file.separator") + AppIdentity.projectName + "/data/sys/setting.xml";
			settings = SettingsFile.load(ExmobiApp.getInstance().getApplicationContext(), path);
		}
		return settings;
	}

	public static String getServerUrl() {
		if(AppConfig.getSettings().useHttps) {
			return "https://" + AppConfig.getSettings().serverIp + ":" + AppConfig.getSettings().serverPort;
		} else {
			return "http://" + AppConfig.getSettings().serverIp + ":" + AppConfig.getSettings().serverPort;
		}
	}
	
	/**
	 * Picks the setting.xml source by comparing getFrameworkVersion with the softversion recorded
	 * in preferences or, if that is empty, in the softversion file.
	 */
	private void loadSettings(Context context) {
		String softversion = AppHelper.getString2(context,
				"softversion", "");
		
		String filename = ExmobiApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
				System.getProperty("file.separator") + AppIdentity.getPackageName(context) + "/softversion";
		if(softversion.length()<=0) {
			String fileVersion = FileDownloader.readFile(filename, context);
			if(fileVersion!=null && fileVersion.length()>0) {
				softversion = fileVersion;
				AppHelper.saveString(context, "softversion", getFrameworkVersion());
			}
		}

		// An empty softversion, or a framework version that compareVersion ranks higher, reloads
		// the relative sys/setting.xml so that a new build's defaults replace the stored copy.
		if(CommonUtils.isEmpty(softversion) || CommonUtils.compareVersion(getFrameworkVersion(), softversion)>0) {
			// 覆盖原始文件
			settings = SettingsFile.load(context, "sys/setting.xml");
			// Records the current version in the file so that a later run that finds no preference
			// value still sees it.
			FileDownloader.writeFile(filename, getFrameworkVersion());
			
			if(settings!=null) {
				// save writes the loaded values to data/sys/setting.xml, and the return skips the
				// data-directory read below.
				settings.save();
				AppHelper.saveString(context, "softversion", getFrameworkVersion());
				return;
			} else {
				AppHelper.saveString(context, "softversion", getFrameworkVersion());
			}
		} 
		
		// Otherwise uses the stored copy under the data root, loading it only if it parses.
		String path = getDataRoot() + "data/sys/setting.xml";
		File f = new File(path);
		if(f.exists()) {
			boolean isOK = XmlParser.parseResource(path, context)!=null;
			if(isOK) {
				settings = SettingsFile.load(context, path);
			}
		} else {
			// With no stored copy yet, the relative file is loaded, or settingbak.xml if that
			// fails, and saved so the next run finds a stored copy.
			settings = SettingsFile.load(context, "sys/setting.xml");
			if(settings == null) {
				settings = SettingsFile.load(context, "sys/settingbak.xml");
				settings.save();
			}else{
				settings.save();
			}
		}
		
		// Covers a stored file that exists but did not parse, which leaves settings null.
		if(settings == null) {
			settings = SettingsFile.load(context, "sys/settingbak.xml");
			settings.save();
		}
	}
	
	/**
	 * Each getter keeps any non-empty value it already holds, so this fills only empty fields and
	 * does not refresh cached ones.
	 */
	public void cacheDeviceInfo() {
		this.externalRoot = getExternalRoot();
		this.dataRoot = getDataRoot();
		this.sdcardDir = getSdcardDir();
		this.deviceModel = getDeviceModel();
		this.osVersion = getOsVersion();
		this.seriesNumber = getSeriesNumber();
		this.imei = getImei();
		this.imsi = getImsi();
		this.phoneNumber = getPhoneNumber();
		this.frameworkVersion = getFrameworkVersion();
	}
	
	/**
	 * appFolder is cleared before loadSettings because SettingsFile.load sets it from the home
	 * page entry.
	 */
	public void init(Context context) {
		if(initialized)
			return;
		
		this.appFolder = "";
		this.appVersion = "";
		this.appName = "";
		
		cacheDeviceInfo();
		loadSettings(context);
		
		initialized = true;
	}

	public void setAppVersion(String s)
	{
		this.appVersion = s;
	}
	/**
	 * widthScale is the width relative to 240 pixels, e.g. 1080 pixels gives 4.5. The scale fields
	 * are set only while widthScale is still zero or before init has finished, but density is
	 * updated on every call.
	 */
	public void initDisplayMetrics(Context p_context) {
		DisplayMetrics dm = p_context.getResources().getDisplayMetrics();
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;

		if(this.widthScale == 0 || !AppConfig.initialized) {
			this.widthScale = AppConfig.screenWidth / 240.0;
			
			this.densityScale = dm.density;
			this.logicalDensity = dm.density;
		}
		
		this.density = dm.density;
	}
	
	public void reloadConfig(Context context) {
		cacheDeviceInfo();
		loadSettings(context);
	}
	
	/**
	 * Returns null when the client white URL setting is "0". Otherwise it reads the list once and
	 * keeps it in memory. It uses apps/<appFolder>/white.list under the data root if that file
	 * exists, else the white.list bundled in assets, trimming lines and skipping empty ones. On an
	 * I/O error it returns null. Synchronized so that two callers don't both fill the list.
	 */
	public synchronized List<String> getWhiteList(Context p_context) {
		if("0".equals(LoginSettings.getInstance().getClientWhiteUrl(p_context))) {
			return null;
		}
		// 内存读取
		if (whiteList == null || whiteList.size() <= 0) {
			// 当前应用的白名单
			StringBuffer buffer = new StringBuffer();
			buffer.append(AppConfig.getInstance().getDataRoot()).append("apps").append("/").append(AppConfig.getInstance().appFolder).append("/white.list");
			// The field is replaced before reading, so after a failure a later call reads again
			// only if the list stayed empty.
			whiteList = new ArrayList<String>();
			try {
				//业务的白名单
				if (!TextUtils.isEmpty(buffer) && new File(buffer.toString()).exists()) {
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(buffer.toString())));
					String name = bufferedReader.readLine();
					while (name != null) {
						System.out.println(name + "--");
						if (!TextUtils.isEmpty(name)) {
							whiteList.add(name.trim());
						}
						name = bufferedReader.readLine();
					}
					bufferedReader.close();
				} else {
					// 该应用业务没有白名单，有的业务没有
					// 读取assets下的白名单
					InputStreamReader inputReader = new InputStreamReader(p_context.getResources().getAssets().open("preload/wellavan@zhangkong/white.list"));
					BufferedReader assetReader = new BufferedReader(inputReader);
					String name1 = assetReader.readLine();
					while (name1 != null) {
						System.out.println(name1 + "--");
						if (!TextUtils.isEmpty(name1)) {
							whiteList.add(name1.trim());
						}
						name1 = assetReader.readLine();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return whiteList;
	}
	
	/**
	 * (使用时确保应用清单中声明了读写SDCard权限) <br>
	 * 获得外部存储根路径
	 */
	public String getExternalRoot() {
		if (this.externalRoot == null || this.externalRoot.length() == 0) {
			//根路径
            this.externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return this.externalRoot;
	}
	
	/**
	 * Gives external root, separator, project name and a trailing "/", creating the directory if
	 * it is missing.
	 */
	public String getSdcardDir() {
		if (this.sdcardDir == null || this.sdcardDir.equals("")) {
			AppIdentity.getProjectName(ExmobiApp.getInstance().getApplicationContext());
			this.sdcardDir = getExternalRoot().concat(System.getProperty("file.separator")).concat(AppIdentity.projectName).concat("/");
			File sdcardIMobiiF = new File(sdcardDir);
			if (sdcardIMobiiF != null && !sdcardIMobiiF.exists()) {
				sdcardIMobiiF.mkdirs();
			}
		}
		return this.sdcardDir;
	}

	/**
	 * 获得data路径，不带/sdcard/
	 */
	public String getDataRoot()
	{
		if (this.dataRoot == null || this.dataRoot.equals("")) {
			AppIdentity.getProjectName(ExmobiApp.getInstance().getApplicationContext());
			// The trailing "/" lets callers append relative paths such as "data/sys/setting.xml"
			// directly.
			this.dataRoot = ExmobiApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
					System.getProperty("file.separator") + AppIdentity.projectName + "/";
			
			File dataF = new File(dataRoot);
			if(dataF != null && !dataF.exists()) {
				dataF.mkdirs();
			}
		}
		return this.dataRoot;
	}
	
	/**
	 * Makes sure the data root exists, holds a .nomedia file and has the fixed and variable
	 * subdirectories. Paths are resolved through FileDownloader.getDataPath, and any plain file
	 * sitting at a directory's path is deleted and replaced by a directory.
	 */
	public void createDirs() {
		
		/**
		 * 目录设置
		 */
		String[] CONST_DIRS = {
			"data",
			"data/db/",
			"data/sys",
			"apps",
			PathConstants.xlocDir
		};
		
		File dataRootDir =  new File(getDataRoot());
		
		if(!dataRootDir.exists()) {
			dataRootDir.mkdirs();
		}
		
		String noMediaPath = getDataRoot() + ".nomedia";
		File noMediaFile = new File(noMediaPath);
		try {
			if( ! noMediaFile.exists()){
				// A failure to create .nomedia is ignored and does not stop the directory setup
				// below.
				noMediaFile.createNewFile();
			}
		} catch (IOException e) {
		}
		
		for(int i=0;i<CONST_DIRS.length;i++) {
			String path = FileDownloader.getDataPath(CONST_DIRS[i]);
			File cacheDir = new File(path +"/");
			if( ! cacheDir.exists()){
				cacheDir.mkdirs();
			} else {
				if( ! cacheDir.isDirectory()){
					cacheDir.delete();
					cacheDir.mkdirs();
				}
			}
		}
		
		String[] VAR_DIRS = {
				PathConstants.cameraDir,
				PathConstants.tmpDir
			};
		
		for(int i=0;i<VAR_DIRS.length;i++) {
			String path = FileDownloader.getDataPath(VAR_DIRS[i]);
			File cacheDir = new File(path +"/");
			if( ! cacheDir.exists()){
				cacheDir.mkdirs();
			} else {
				if( ! cacheDir.isDirectory()){
					cacheDir.delete();
					cacheDir.mkdirs();
				}
			}
		}
	}

	/**
	 * 获取客户端屏幕的宽
	 */
	public int getScreenWidth() {
		if (screenWidth == 0) {
			screenWidth = ExmobiApp.getInstance().getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}

	/**
	 * 获取客户端屏幕的高
	 */
	public int getScreenHeight() {
		if (screenHeight == 0) {
			screenHeight = ExmobiApp.getInstance().getApplicationContext().getResources()
					.getDisplayMetrics().heightPixels;
		}
		return screenHeight;
	}

	/**
	 * 获得app version
	 */
	public String getAppVersion()
	{
		// Needs appFolder to be set; reads apps/<appFolder>/config.xml, and the loop keeps the
		// text of the last version element. On a parse error the version stays empty, so the next
		// call tries again.
		if ((this.appVersion == null || this.appVersion.length() == 0))
		{
			if(this.appFolder != null && this.appFolder.length() > 0)
			{

				StringBuffer pathBuf = new StringBuffer();
				pathBuf.append(getDataRoot()).append("apps").append("/")
						.append(appFolder).append("/config.xml");

				File configFile = new File(pathBuf.toString());
				if (configFile != null && configFile.exists())
				{
					try
					{
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder(); 
						Document doc = builder.parse(configFile);
						NodeList nl = doc.getElementsByTagName("version");
						for (int i = 0; i < nl.getLength(); i++)
						{
							this.appVersion = nl.item(i).getFirstChild()
									.getNodeValue();

						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return this.appVersion;
	}

	/**
	 * 获得OsVersion
	 */
	public String getOsVersion()
	{
		if (this.osVersion == null || this.osVersion.length() == 0)
		{
			this.osVersion = android.os.Build.VERSION.RELEASE;
		}
		return this.osVersion;
	}

	/**
	 * 获得IMEI
	 */
	public String getImei() {
		// Tries, in order, the telephony device id, the value saved under "wqesnvalue", then
		// ANDROID_ID, and finally a constant. A value counts as missing if it is empty, "0" or
		// contains ten zeros in a row.
		if (imei == null || imei.length() == 0 || "0".equals(imei)
				|| imei.contains("0000000000")) {
			Context context = ExmobiApp.getInstance().getApplicationContext();
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei == null || imei.length() == 0 || "0".equals(imei)
					|| imei.contains("0000000000")) {
				imei = AppHelper.getString2(context, "wqesnvalue", "");

				if (imei == null || imei.length() == 0 || "0".equals(imei)
						|| imei.contains("0000000000")) {
					// android 平台获取设备标识
					imei = Settings.Secure.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID);

					// ANDROID_ID is used and saved only when it is exactly 16 characters long.
					if (imei == null || imei.length() == 0
							|| imei.length() != 16) {
						String deviceModel = getDeviceModel();
						if (deviceModel.contains("sdk")) {// 模拟器
							imei = emulatorImei;
						} else {// 未插卡
							// Both constants contain ten zeros in a row, so they fail the check at
							// the top and the lookup runs again on the next call.
							imei = defaultImei;
						}
					} else {
						AppHelper.saveString(context, "wqesnvalue", imei);
					}
				}
			} else {
				AppHelper.saveString(context, "wqesnvalue", imei);
			}
		}
		return this.imei;
	}

	/**
	 * 获取配置的机器上的硬件序列号
	 */
	public String getSeriesNumber()
	{
		if (this.seriesNumber == null || this.seriesNumber.length() == 0)
		{
			Context con = ExmobiApp.getInstance().getApplicationContext();
			this.seriesNumber = con.getString(R.string.seriesnum);
		}
		return this.seriesNumber;
	}

	/**
	 * 获得IMSI
	 */
	public String getImsi() {
		// Tries DeviceUtil first and saves only that result. If it is empty, the value saved under
		// "wqimsivalue" is read only when a SIM is present, and otherwise the emulator or default
		// constant is used.
		if (imsi == null || imsi.length() == 0 || "0".equals(imsi)) {
			Context context = ExmobiApp.getInstance().getApplicationContext();
			imsi = DeviceUtil.getImsi(context);

			if (imsi == null || imsi.length() == 0 || "0".equals(imsi)) {
				TelephonyManager telManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int simState = telManager.getSimState();

				if (simState != TelephonyManager.SIM_STATE_ABSENT) {
					imsi = AppHelper.getString2(context, "wqimsivalue", "");
				}
				// Unlike the IMEI, the constants pass the check at the top, so once chosen they
				// stay cached.
				if (imsi == null || imsi.length() == 0 || "0".equals(imsi)) {
					String deviceModel = getDeviceModel();
					if (deviceModel.contains("sdk")) {// 模拟器
						imsi = emulatorImsi;
					} else {// 未插卡
						imsi = defaultImsi;
					}
				}
			} else {
				AppHelper.saveString(context, "wqimsivalue", imsi);
			}
		}
		return this.imsi;
	}

	/**
	 * 获得手机号
	 */
	public String getPhoneNumber()
	{
		if (this.phoneNumber == null || this.phoneNumber.length() == 0)
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager) ExmobiApp
					.getInstance().getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The line number can come back empty, in which case the next call queries again.
			this.phoneNumber = mTelephonyMgr.getLine1Number(); //获取本机号码
		}
		return this.phoneNumber;
	}

	/**
	 * 获得设备型号
	 */
	public String getDeviceModel()
	{
		if (this.deviceModel == null || this.deviceModel.length() == 0)
		{
			// Lower-casing lets the "sdk" emulator checks in getImei and getImsi match regardless
			// of the case in Build.MODEL; text that isValidText rejects becomes "unknown".
			this.deviceModel = Build.MODEL.toLowerCase();
			if(this.deviceModel != null) {
				if(!CommonUtils.isValidText(this.deviceModel)) {
					this.deviceModel = "unknown";
				}
			}
		}
		return this.deviceModel;
	}

	/**
	 * 获取客户端版本号
	 */
	public String getFrameworkVersion() {
		if (this.frameworkVersion == null || this.frameworkVersion.length() == 0) {
			Context context = ExmobiApp.getInstance().getApplicationContext();
			// Uses the package version name, with a fixed fallback when it is empty.
			frameworkVersion = AppHelper.getVersionName(context);
			if (frameworkVersion == null || frameworkVersion.length() == 0) {
				frameworkVersion = "3.2.5"; // 默认版本号
			}
		}
		return this.frameworkVersion;
	}

}
