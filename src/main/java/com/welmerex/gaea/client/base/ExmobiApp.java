package com.welmerex.gaea.client.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SettingsUtils;
import com.hyphenate.chat.ChatClient;
import com.tencent.bugly.Bugly;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.base.print.PrintManager2;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.im.utils.ImSessionManager;
import com.wellavan.lightapp.im.widget.plugin.ChatExtensionModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide Application. Most of its state is static so that other classes can reach it without
 * a context.
 */
public class ExmobiApp extends Application{
	public static ExmobiApp instance = null;
    public static boolean initialized = false;
    private static String cachedUsername = null;
	public static boolean chatLoggedIn = false;
	public static PrintManager2 printHelper = null;
	public static long launchTime;
	public static Handler mainHandler = null;
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	public static int appState = 0;
	public static boolean initDone = false;
	public static boolean chatEnabled = true;
	public static boolean debugMode = false;
	public static boolean isPayVersion = false;
	public static boolean needRelogin = true;
	boolean firstStart = true;

	public static ConfirmDialog loadingDialog;
	/**
	 * Returns the name of the running process with this pid, or null. getApplicationInfo throws
	 * for a process name that is not an installed package; the catch skips that entry, so such a
	 * process also gives null.
	 */
	private String getProcessName(int pid) {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();

		PackageManager pm = getApplicationContext().getPackageManager();

		while (iterator.hasNext()) {
			RunningAppProcessInfo processInfo = iterator.next();
			try {
				if (processInfo.pid == pid) {
					pm.getApplicationLabel(pm.getApplicationInfo(processInfo.processName,
							PackageManager.GET_META_DATA));
					return processInfo.processName;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(this);

	public static boolean isActivityRunning(String activityName){
		if(!CommonUtils.isBlank(activityName)){
			for(Activity activity : activities){
				if(activity.getClass().getName().equals(activityName))
					return true;
			}
		}
		return false;
	}
	
	public static ExmobiApp getInstance() {
		return instance;
	}

    /**
     * Caches only a non-null value. A null result is read again on the next call.
     */
    public static String getUsername()
    {
        if (cachedUsername == null)
        {
            cachedUsername = AppHelper.getString2(getInstance(), "username", null);
        }
        return cachedUsername;
    }

	/**
	 * The chat clients log out only when chatLoggedIn is set. The session reset, closing offline
	 * data, and needRelogin always run.
	 */
	public static void logout2(){
		if(chatLoggedIn){
			try{
				ChatClient.getInstance().logout(true, new LogoutCallback());
				RongIM.getInstance().logout();
			}catch (Exception e){e.printStackTrace();}
			chatLoggedIn=false;
		}
		ImSessionManager.getInstance(getInstance()).reset();
		OfflineDataManager.getInstance(getInstance()).close();
		needRelogin = true;
	}
	public void initBaiduMap() {
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate or any class from a secondary dex is
		// loaded.
		MultiDex.install(base);
	}

	/**
	 * Swaps Rong's DefaultExtensionModule for ChatExtensionModule. If no default module is
	 * registered, nothing is added.
	 */
	public void initRongExtensions(){
		List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
		IExtensionModule defaultModule = null;
		if (moduleList != null) {
			for (IExtensionModule module : moduleList) {
				if (module instanceof DefaultExtensionModule) {
					defaultModule = module;
					break;
				}
			}
			if (defaultModule != null) {
				RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
				RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
			}
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The pay build is detected by package name alone.
		isPayVersion = "com.welmerex.waiqin365pay.client".equals(this.getPackageName());
		registerActivityLifecycleCallbacks(lifecycleCallbacks); //监听activity状态变化
		initBaiduMap();
        if (LoginUtils.isDebuggable(getApplicationContext())) {
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_DEBUG_APP_ID", true);
        } else {
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		}

		// Lifecycle tracking, maps and Bugly are set up in every process. Everything below runs
		// only when the process name resolves to a non-empty value.
		String processname = getProcessName(android.os.Process.myPid());
		if (processname==null||"".equals(processname)){
			return;
		}

		chatEnabled = SettingsUtils.isChatEnabled(getApplicationContext());
		RongIM.init(this);
		initRongExtensions();
		//消息接收的监听器
		RongIM.setOnReceiveMessageListener(new GroupMessageListener(this));
		//聊天界面上单聊的代表自己用户信息的提供者
		RongIM.setUserInfoProvider(new ConversationUserInfoProvider(this), false);
		//聊天界面上用于群聊的群信息提供者
		RongIM.setGroupInfoProvider(new RongGroupInfoProvider(this), false);
		RongIM.setConversationBehaviorListener(new ConversationClickListener(this));
		ChatClient.Options options = new ChatClient.Options();
		options.setAppkey("YOUR_EASEMOB_APPKEY");
		options.setTenantId("YOUR_TENANT_ID");
		// A failed init is ignored, and startup continues.
		if(!ChatClient.getInstance().init(this, options)) {
			//初始化失败了
		}
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}
