/*
 * Updates the client APK and the application resource package. startUpgrade stores the caller's
 * handler, context and progress dialog, creates the download directory, then shows a prompt or
 * starts a download thread. downloadPackage runs on that thread: it resumes a partial zip with an
 * HTTP Range request, reports progress through uiHandler, then installs the APK or unzips the
 * package and registers its config. The listeners and threads in this package read and replace the
 * singleton's fields directly, so startUpgrade must run first; outcomes reach the caller as 10000
 * or 10005 on its handler.
 */
package com.wellavan.compons.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.fragment.activity.AboutMeActivity;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.compons.view.LoadingDialog2;
import com.welmerex.gaea.client.manager.AppRegistry;
import com.welmerex.gaea.client.appconfig.AppConfigs;
import com.welmerex.gaea.client.appconfig.AppInfo;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.gaea.client.printer.xml.XmlReader;
import com.welmerex.gaea.client.xml.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 客户选择登录入口，资源文件更新处理
 *
 */
public class UpdateManager {
    /**
     * Created on the first getInstance call, without locking; uiHandler is built at that moment
     * too.
     */
    private static UpdateManager instance = null;
    /**
     * Only showRetryDialog reads this; startUpgrade hands its cancelable argument to the threads
     * and listeners instead of storing it here.
     */
    public boolean cancelable = false;// 取消下载资源按钮is displayed
    /**
     * Carries progress and failure messages from download threads to UpdateHandler; handler below
     * is the caller's, set by startUpgrade.
     */
    Handler uiHandler = new UpdateHandler(this);
    private String downloadDir;// 下载资源压缩包文件目录
    Handler handler;
    /**
     * progressCount is the next percentage the unzip timer posts and progressTarget is where it
     * started; ProgressTimerTask stops once the count passes the target by more than 8.
     */
    int progressCount;
    /**
     * The confirm dialog currently on screen; each failure or retry dialog replaces it, and the
     * listeners dismiss it through this field.
     */
    ConfirmDialog dialog;
    Context context;
    /**
     * Replaced by the choice and retry listeners, so downloadPackage dismisses whichever instance
     * is current.
     */
    LoadingDialog progressDialog;
    int progressTarget;
    private Timer timer;
    private TimerTask timerTask;
    LoadingDialog2 upgradeDialog;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Installs only if the file exists; outside the about and login main screens it then finishes
     * the activity and ends the process, so context must be an Activity there.
     */
    private void installApk(String downloadpath) {
        File f = new File(downloadpath);
        if (f.exists()) {
            LoginUtils.installApk(context, downloadpath);
            if (!(context instanceof AboutMeActivity)
                    && !(context instanceof LoginMainActivity)) {
                // 已启动activity必须退出
                ((Activity) context).finish();
                // 退出进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * The null checks let this run before any timer exists, and repeated cancels have no further
     * effect.
     */
    final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Called by UpdateHandler on 10002; the listener keeps the version info and mode so a retry
     * repeats exactly the download that failed.
     */
    final void showRetryDialog(VersionInfo upgradeInfo, int mode) {
        String message = cancelable ? context.getString(R.string.res_msg_tocancel)
                : context.getString(R.string.res_msg_totryupdate);
        dialog = new ConfirmDialog(context, context
                .getString(R.string.res_msg_tip), message,
                ConfirmDialog.STYLE_TWO_BUTTONS, new UpgradeFailListener(this, upgradeInfo,
                mode));
        dialog.show();
    }

    /**
     * 下载升级数据包
     *
     * @param mode : 1 version package 是否需要更新客户端 2 application package 是否需要更新应用包 3 两个全部更新 4 只更新应用包（无需更新客户端）
     */
    @SuppressWarnings("resource")
    public void downloadPackage(VersionInfo upgradeInfo, int mode) {
        // Modes 1 and 3 fetch clientUrl; modes 2 and 4 fetch appUrl.
        String apkUrl;
        if (mode == 1 || mode == 3) {
            apkUrl = upgradeInfo.clientUrl;
        } else {
            apkUrl = upgradeInfo.appUrl;
        }
        // Naming the file after the URL's MD5 hex lets a later call for the same URL resume the
        // same partial file.
        String downloadpath = downloadDir + CommonUtils.md5Hex(apkUrl) + ".zip";
        InputStream inStream = null;
        FileOutputStream fos = null;
        HashMap<String, String> requestpro = new HashMap<String, String>();
        int start = 0;
        File downfile = new File(downloadpath);

        // With 1000 bytes already saved, the request carries Range: bytes=1000-.
        if (downfile.exists()) {
            start = (int) downfile.length();
            StringBuffer sb = new StringBuffer();
            sb.append("bytes=");
            sb.append(start).append('-');
            requestpro.put("Range", sb.toString());

        }

        Response response;

        try {

            response = HttpHelper.getRangeResponse(apkUrl, requestpro);

            int code = response.code();
            // 200 is a full body, 206 a partial one, and 416 a start at or past the end; any other
            // status posts 10002 so this mode can be retried.
            if (code != 200 && code != 206 && code != 416) {
                LogWriter.logError("statuscode=" + code);
                Message msg = new Message();
                msg.what = 10002;
                msg.arg1 = mode;
                msg.obj = upgradeInfo;
                uiHandler.sendMessage(msg);
                return;
            }
            int length;
            // A 200 means the range was ignored and the whole file follows, so writing restarts at
            // zero.
            if (code == 200) {
                start = 0;
            }
            if (start == 0) {
                ResponseBody resBody = response.body();
                length = (int) resBody.contentLength();
            } else {
                // The total comes after the last slash of Content-Range, so bytes 1000-4999/5000
                // gives 5000; without that header a 206 adds the body length to start, and
                // anything else gives 0.
                String range = response.header("Content-Range");
                if (range != null && range.contains("/")) {
                    length = Integer.parseInt(range.substring(range.lastIndexOf("/") + 1));
                } else if (code == 206) {
                    length = start + (int) response.body().contentLength();
                } else {
                    length = 0;
                }
            }
            if (code == 416) {

                // A saved size other than the total means a stale file, so it is deleted and the
                // whole call starts over; an equal size is complete, so only the mode's final
                // percentage is posted.
                if (start != length) {
                    if (!downfile.delete()) {
                        LogWriter.logError("文件超出范围删除失败，downpath="
                                + downloadpath);
                    }
                    downloadPackage(upgradeInfo, mode);
                    return;
                } else {

                    // Final percentages are 100 for a client download, 90 when only the package
                    // updates, and 50 for a package that a client download will follow.
                    if (mode == 1) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = 100;
                        uiHandler.sendMessage(msg);
                    } else if (mode == 4) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = 90;
                        uiHandler.sendMessage(msg);
                    } else if (mode == 2) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = 50;
                        uiHandler.sendMessage(msg);

                    } else if (mode == 3) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = 100;
                        uiHandler.sendMessage(msg);
                    }
                }

            } else {

                ResponseBody resBody = response.body();
                inStream = resBody.byteStream();
                // Appends when resuming and truncates otherwise, matching the starting value of
                // downloadSize.
                fos = new FileOutputStream(downfile, start > 0);
                byte[] buffer = new byte[4096];
                int offset = 0;
                int downloadSize = start;

                while ((offset = inStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, offset);
                    downloadSize = downloadSize + offset;
                    // Each mode scales into its own band using long arithmetic to avoid overflow:
                    // 2,500,000 of 5,000,000 bytes gives 50 in mode 1, 45 in mode 4, 25 in mode 2,
                    // and 60 + 20 = 80 in mode 3.
                    if (mode == 1) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = (int) ((long) downloadSize * 100 / length);
                        uiHandler.sendMessage(msg);
                    } else if (mode == 4) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = (int) ((long) downloadSize * 90 / length);
                        uiHandler.sendMessage(msg);
                    } else if (mode == 2) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = (int) ((long) downloadSize * 50 / length);
                        uiHandler.sendMessage(msg);

                    } else if (mode == 3) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.arg1 = (int) ((long) downloadSize * 40 / length) + 60;
                        uiHandler.sendMessage(msg);
                    }
                }
                fos.close();
                inStream.close();

            }

            // A client download becomes ExMobi.apk on the SD card, by rename or else by copy; the
            // download directory is then deleted and the APK installed, with no unzip step.
            if (mode == 1 || mode == 3) {
                String filepath = AppConfig.getInstance().getSdcardDir()
                        + "ExMobi.apk";
                File f = new File(filepath);
                if (f.exists()) {
                    f.delete();
                }

                if (downfile.renameTo(f)) {
                    // 删除下载文件夹下的文件
                    File deleteDir = new File(downloadDir);
                    FileDownloader.deleteDirectory(deleteDir);
                    installApk(filepath);
                } else {
                    FileDownloader.copyFile(downloadpath, filepath);
                    // 删除下载文件夹下的文件
                    File deleteDir = new File(downloadDir);
                    FileDownloader.deleteDirectory(deleteDir);
                    installApk(filepath);
                }
                // Reached only after installApk returns, which ends the process except on the
                // about and login main screens.
                progressDialog.dismiss();
                return;
            } else if (mode == 4) {
                // Unzipping has no byte progress, so a timer ticks the bar up from the end of the
                // download band: from 90 in mode 4 and from 50 in mode 2, every 1000 ms, or every
                // 1500 ms for incremental updates.
                progressTarget = 90;
                progressCount = progressTarget;
            } else {
                progressTarget = 50;
                progressCount = progressTarget;
            }
            int length2 = 1000;
            if (upgradeInfo.incrementalUpdate) {
                length2 = 1500;
            }
            timer = new Timer();
            timerTask = new ProgressTimerTask(UpdateManager.this);
            timer.schedule(timerTask, 0, length2);
            String appfolder = AppConfig.getInstance().getDataRoot() + "apps/"
                    + AppConfig.getInstance().appFolder + "/";
            File deleteDir = new File(appfolder);
            // A full package replaces the app folder; an incremental one is unzipped over the
            // existing files.
            if (!upgradeInfo.incrementalUpdate) {
                FileDownloader.deleteDirectory(deleteDir);
            }
            // 解压更新
            int isresult = FileDownloader.unzip(downloadpath, appfolder);
            // 删除下载的压缩包
            if (!downfile.delete()) {
                LogWriter.logError("下载文件删除失败，downpath=" + downloadpath);
            }
            String configPath = appfolder + "config.xml";
            // The timer stops as soon as unzipping ends, whatever the result, before any failure
            // dialog appears.
            cancelTimers();
            // On a negative unzip result, config.xml is removed and 10003 brings up the unzip
            // failure dialog.
            if (isresult < 0) {
                LogWriter.logError("下载文件解压失败，downpath=" + downloadpath);
                File cfgFile = new File(configPath);
                cfgFile.delete();
                uiHandler.sendEmptyMessage(10003);
                return;
            }
            // 增量
            if (upgradeInfo.incrementalUpdate) {
                // An incremental config.xml must pass AppConfigs.stripUpdatePrefix; on failure it
                // is removed and 10004 is posted.
                if (!AppConfigs.stripUpdatePrefix(configPath)) {
                    LogWriter.logError("增量升级配置文件更新失败");
                    File cfgFile = new File(configPath);
                    cfgFile.delete();
                    uiHandler.sendEmptyMessage(10004);
                    return;
                }
            }

            // The parsed config replaces the registered app with the same appId, ignoring case,
            // and records its version; no node or no match leaves the registry unchanged.
            XmlReader node = XmlParser.parseResource(configPath, context);
            if (node != null) {
                AppInfo appinfo = AppConfigs.parseAppInfo(node);
                ArrayList<AppInfo> applist = AppRegistry.getInstance()
                        .getApps();
                for (int i = 0; i < applist.size(); i++) {
                    if (applist.get(i).appId.equalsIgnoreCase(appinfo.appId)) {
                        applist.set(i, appinfo);
                        AppConfig.getInstance().setAppVersion(appinfo.version);
                        break;
                    }
                }
            }

            // Mode 2 chains into a mode 3 client download on this same thread, whose bar runs from
            // 60 to 100; otherwise the dialog closes and the caller gets 10000.
            if (mode == 2) {
                downloadPackage(upgradeInfo, 3);
            } else {
                progressDialog.dismiss();
                handler.sendEmptyMessage(10000);
            }


        } catch (Exception e1) {

            // Any exception, whether from network, file or parsing, is logged with its stack trace
            // and becomes a 10002 retry prompt for this mode.
            StringWriter trace1 = new StringWriter();
            e1.printStackTrace(new PrintWriter(trace1));
            LogWriter.logError("get请求升级异常，原因=" + trace1.toString());
            Message msg = new Message();
            msg.what = 10002;
            msg.arg1 = mode;
            msg.obj = upgradeInfo;
            uiHandler.sendMessage(msg);
            return;

        } finally {
            // Closes the streams if the loop threw; streams already closed are closed again, with
            // IOExceptions ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {

                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e1) {

                }
            }
        }

    }

    /**
     * Sets the shared fields the whole flow depends on, then picks a path; it returns true on
     * every path.
     */
    public boolean startUpgrade(Handler handler, Context context, LoadingDialog progressDialog,
                                VersionInfo upgradeInfo, boolean showPromptDialog, boolean cancelable) {
        this.handler = handler;
        this.context = context;
        this.progressDialog = progressDialog;
        downloadDir = AppConfig.getInstance().getSdcardDir()
                + "data/cuslogindown/";
        File file = new File(downloadDir);
        // If the directory cannot be made, nothing downloads and a one-button error dialog takes
        // over.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                this.progressDialog.dismiss();
                dialog = new ConfirmDialog(this.context, this.context
                        .getString(R.string.res_msg_tip), "应用下载文件夹创建失败!",
                        ConfirmDialog.STYLE_ONE_BUTTON, new CreateDirFailListener(this));
                dialog.show();
                return true;
            }
        }
        // With a prompt requested, an optional update asks to upgrade now or later and a forced
        // one downloads at once; without a prompt, only a cancelable call starts a package-only
        // download.
        if (showPromptDialog) {
            if (!upgradeInfo.forceUpdate) {
                this.progressDialog.dismiss();
                String message = String.format(this.context
                        .getString(R.string.res_msg_upgrade_version),
                        upgradeInfo.clientVersion);
                upgradeDialog = new LoadingDialog2(this.context, message,
                        AppConfig.getInstance().latestClientMessage + "\n",
                        LoadingDialog2.STYLE_TWO_BUTTONS, new UpgradeChoiceListener(this,
                        cancelable, upgradeInfo));
                upgradeDialog
                        .setButtonColor(Color.parseColor("#666666"),
                                R.id.button2);
                upgradeDialog
                        .setButtonColor(Color.parseColor("#ff9008"),
                                R.id.button1);
                upgradeDialog.setButton1Text(this.context
                        .getString(R.string.res_msg_upgrade_now));
                upgradeDialog.setButton2Text(this.context
                        .getString(R.string.res_msg_upgrade_later));
                upgradeDialog.show();
            } else {
                new UpgradeThread(this, cancelable, upgradeInfo).start();
            }
        } else if (cancelable) {
            new ForcedDownloadThread(this, upgradeInfo).start();
        }
        return true;
    }
}
