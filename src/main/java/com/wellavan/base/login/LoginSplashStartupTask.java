/*
 * Runs the splash startup work off the main thread and reports back through the activity's
 * handler. It prepares storage, checks the data root path, installs the preloaded apps, and
 * initialises config, database and Gaea before sending 1000. Each failure sends one message and
 * stops: 3000 for a rejected path, 2000 for a failed install. The activity's installing flag is
 * true only while installPreloadApps runs.
 */
package com.wellavan.base.login;

import android.os.Looper;
import android.os.Message;

import com.welmerex.gaea.client.base.AppHelper;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.login.util.LoginUtils;

class LoginSplashStartupTask implements Runnable {
    final LoginSplashActivity activity;

    LoginSplashStartupTask(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a Looper, so the task must run on a new
        // thread rather than the main one.
        Looper.prepare();
        // 资源初始化
        AppHelper.initStorage(activity.getApplicationContext());
        // 判断集成程序包名是否正确，并判断程序启动方式，不是按app启动的不让下一步初始化
        String currAppPath = AppConfig.getInstance().getDataRoot();
        LoginUtils.recursiveCount = 0;
        if (currAppPath.contains("com.welmerex.")
                || currAppPath.contains("com.zhangkong.")) {
            // The path passes only when it contains one of the two prefixes and has fewer than 10
            // slashes; a path with 10 or more "/" is rejected even with a known prefix.
            if (LoginUtils.countSubstring(currAppPath, "/") >= 10) { // 目录层级过深也视为非正常启动

                LogWriter.logError("以非正常运行方式启动本程序:"
                        + currAppPath);
                Message msg = new Message();
                msg.what = 3000;
                // The message is sent after 10 ms and the method returns, so none of the later
                // initialisation runs.
                activity.handler.sendMessageDelayed(msg, 10);
                return;
            }
        } else {

            LogWriter.logError("以非正常运行方式启动本程序:"
                    + currAppPath);
            Message msg = new Message();
            msg.what = 3000;
            activity.handler.sendMessageDelayed(msg, 10);
            return;
        }
        LogWriter.logError("启动本程序:"
                + currAppPath);
        activity.installing = true;
        boolean initAppHelper = AppHelper.installPreloadApps(activity
                .getApplicationContext());
        activity.installing = false;
        // A failed install sends 2000 and stops before config, database and Gaea are initialised.
        if (!initAppHelper) {
            Message msg = new Message();
            msg.what = 2000;
            activity.handler.sendMessageDelayed(msg, 10);
            return;
        }

        // 初始化配置文件信息
        activity.initConfig();

        // 初始化数据库信息
        LoginUtils.initDatabase();
        // Gaea初始化
        activity.initGaea(activity.getApplicationContext());
        // 1000 makes LoginSplashHandler call startApp, and only after config, database and Gaea
        // are ready.
        activity.handler.sendEmptyMessage(1000);
    }
}
