/*
 * Background Android service that uploads queued visit-form submissions one at a time and then
 * stops itself. On creation it deletes stale cache files and database records that do not belong
 * to the current day or user, builds the server base URL from setting.xml, and starts the queue
 * with uploadNextRecord. uploadNextRecord hands each record to a FormBgSubmitThread. uploadRecord
 * reads submitRecord, so it must run only after uploadNextRecord has set it. A reply code of "1"
 * deletes the record and moves on; any failure stops the service and leaves the record queued for
 * a later start.
 */
package com.wellavan.lightapp.visit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppIdentity;
import com.welmerex.gaea.client.printer.xml.XmlReader;
import com.welmerex.gaea.client.xml.XmlParser;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.util.NetworkUtil;
import com.wellavan.base.db.keyvalue.KeyValueManager;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord;
import com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.visit.log.FormUploadLog;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SeniorVisitFormBgSubmitService extends Service {

	/**
	 * Record currently being uploaded: set by uploadNextRecord, read by uploadRecord and
	 * deleteUploadedRecord, and cleared in onDestroy.
	 */
	private SVSubmitInfoRecord submitRecord;
	private String serverUrl = "";
    private String userId = "";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	
	@Override
	public void onCreate() {
		// Called first, before any of the paths below that use AppIdentity.projectName are built.
		AppIdentity.getProjectName(this);
		
		// Day of the year as text, e.g. "45" for 14 February; cache entries and records tagged
		// with any other day are removed.
		String curday= String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		VisitSubmitManager.getInstance(this).deleteCachesNotMatching(curday);

		
		clearExpiredCache();
		//删除本地保存的非当前登录用户的提交数据记录
		boolean dbLocked = false;
		try {
		  // When the key-value store reports locked, userId keeps its initial value and the
		  // record cleanup below is skipped.
		  dbLocked = KeyValueManager.getInstance(this).isDbLocked();
		  if (!dbLocked) {
            userId = AppHelper.getString2(this, "login_person_userid", "");
          }
        } catch (Exception e) {
          userId = AppHelper.getString2(this, "login_person_userid", "");
        }
        // The user filter runs only when the store is not locked, so records are never pruned
        // against an unread userId.
        if (!dbLocked) {
            VisitSubmitManager.getInstance(this).deleteInfosNotMatching(userId, curday);
        }

		
		
		
		// Checked before the settings are read, so no file work is done while offline.
		if(!NetworkUtil.isNetworkAvailable(this)){//网络开关没开启
			FormUploadLog.writeLog("网络未开启，关闭上传服务");
			stopSelf();//关闭服务
			return;
		}
		//获取参数
		String sysSetPath = ExmobiApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() 
		        + System.getProperty("file.separator") + AppIdentity.projectName + "/data/sys/setting.xml";
		XmlReader sysSetNode = XmlParser.parseResource(sysSetPath, this);
		if (sysSetNode == null) {
			FormUploadLog.writeLog("设置信息读取文件异常，关闭上传服务");
			stopSelf();
			return;
		}
		String ip = "";
		String port = "";
		boolean usehttps = false;
		XmlReader sysIp = sysSetNode.getChild("newip");
		if (sysIp != null) {
			ip = sysIp.getText();
		}
		XmlReader sysPort = sysSetNode.getChild("newport");
		if (sysPort != null) {
			port = sysPort.getText();
		}
		
		XmlReader httpsNode = sysSetNode.getChild("usehttps");
		if (httpsNode != null) {
		    // Only the exact text "true" selects https; any other value, or a missing node, gives
		    // http.
		    usehttps = "true".equals(httpsNode.getText());
        }

		// Both the host and the port are required to form the URL; without either one, nothing can
		// be uploaded.
		if (TextUtils.isEmpty(ip) ||TextUtils.isEmpty(port)){
			FormUploadLog.writeLog("设置信息读取失败，关闭上传服务");
			stopSelf();
			return;
		}
		
		if (usehttps) {
		    serverUrl = "https://" + ip + ":" + port;
        } else {
          serverUrl = "http://" + ip + ":" + port;
        }
		FormUploadLog.writeLog("上传服务器地址:" + serverUrl);
		
		// Starts the upload chain; each later step is triggered from the end of the previous
		// upload.
		uploadNextRecord();
	}

	/**
	 * Takes the first queued record. If its data file is gone, the record is deleted and the
	 * method calls itself, recursing once for each missing file in a row. An empty queue removes
	 * the submitdata folder and stops the service.
	 */
	private void uploadNextRecord() {
		submitRecord = VisitSubmitManager.getInstance(SeniorVisitFormBgSubmitService.this).getFirstInfo();
		if(submitRecord != null){
			File recordFile = new File(submitRecord.getDataPath());
			if(!recordFile.exists()){
				FormUploadLog.writeLog("上传的文件" + submitRecord.getDataPath() + "不存在，删除数据库记录，开始下一条");
				VisitSubmitManager.getInstance(SeniorVisitFormBgSubmitService.this).deleteInfosByDataPath(submitRecord.getDataPath());
				uploadNextRecord();
				return;
			}
			
			// The upload runs on its own thread rather than on the thread that called onCreate.
			FormBgSubmitThread thread = new FormBgSubmitThread(SeniorVisitFormBgSubmitService.this);
			thread.start();
		} else {
			FormUploadLog.writeLog("没有数据需要上传,主动关闭上传服务"); //关闭服务
			deleteFormFolder();
			stopSelf();
			return;
		}
	}
	
	

	final void uploadRecord() throws Exception {
		// The data file holds one JSON object; each of its top-level keys becomes one form field.
		String data = FileDownloader.readFile(submitRecord.getDataPath(), this);
		FormUploadLog.writeLog("data="+data);
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// If parsing fails, paramsMap keeps whatever keys were added before the error, possibly
		// none, and the post still goes ahead.
		try {
		    JSONObject json = new JSONObject(data);
		    Iterator<String> keys = json.keys();
		    while(keys.hasNext()) {
		        String key = keys.next();
		        paramsMap.put(key, json.getString(key));
		    }
		} catch (Exception e) {
		    FormUploadLog.writeLog("exception="+e.getMessage());
		    e.printStackTrace();
		}
		
		String authCode = LoginSettings.getInstance().getToken(SeniorVisitFormBgSubmitService.this);


		String message = null;
		try {
		    String uploadUrl = serverUrl;
		    // Status "1" posts to the user-defined form endpoint; any other status, including
		    // null, posts to the customer visit endpoint.
		    if ("1".equals(submitRecord.getStatus())) {
		        uploadUrl = uploadUrl + "/app/user_defined/client/v1/saveData.action";
            } else  {
		        uploadUrl = uploadUrl + "/app/customer_visit/client/v1/saveVisit.action";
            }
		    
		    HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            headerMap.put("auth-code", authCode);
            message = HttpHelper.postForm(uploadUrl, headerMap, paramsMap);
            FormUploadLog.writeLog("数据上传返回="+message);
            //解析返回值
            String returnCode = "";
            // A reply that is not valid JSON lands in the inner catch and stops the service with
            // the record kept.
            try {
                JSONObject json = new JSONObject(message);
                if(json.has("code")) {
                	returnCode = json.getString("code");
                }
                // Only code "1" counts as success: the record is deleted and the next one
                // uploaded.
                if ("1".equals(returnCode)){
                	// The record is removed before the next fetch, because getFirstInfo would
                	// otherwise return the same record again. The next upload thread is started
                	// from this upload's thread.
                	deleteUploadedRecord();
                	uploadNextRecord();
                } else {
                	FormUploadLog.writeLog("数据上传返回数据code错误:"+returnCode + ",主动关闭上传服务");
                	// A reply with any other code, or none, keeps the record queued for a later start.
                	stopSelf();
                }
            } catch (Exception e) {
                FormUploadLog.writeLog("数据上传返回数据解析异常,主动关闭上传服务");
                stopSelf();
            }
		} catch (SocketTimeoutException e2) {
			FormUploadLog.writeLog("数据上传通信超时,主动关闭上传服务");
			stopSelf();
			return;
		} catch (UnknownHostException e2) {
			FormUploadLog.writeLog("数据上传通信域名错误,主动关闭上传服务");
			stopSelf();
			return;
		} catch (IOException e2) {
			FormUploadLog.writeLog("数据上传通信IO错误,主动关闭上传服务");
			stopSelf();
			return;
		} catch (Exception e2) {
            FormUploadLog.writeLog("数据上传通信异常,主动关闭上传服务");
            stopSelf();
            return;
        }
	
	}
	
	


	/**
	 * Deletes the uploaded data file, then the database row matched by the same path.
	 */
	private void deleteUploadedRecord() {
		String dataPath = submitRecord.getDataPath();
		FormUploadLog.writeLog(dataPath+"已上传成功，删除数据库记录，开始下一条");
		File file = new File(dataPath);
		if (file.exists()) {
			file.delete();
		}
		VisitSubmitManager.getInstance(this).deleteInfosByDataPath(dataPath);
	}

	@Override
	public void onDestroy() {
		FormUploadLog.writeLog("service destroy");
		submitRecord = null;
		NotificationManager notifManaget = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same id that showUploadNotification posts under, so any upload notice is
		// removed when the service ends.
		notifManaget.cancel(R.drawable.exmobi);
		super.onDestroy();
	}
	
	private void deleteFormFolder() {
		String path = ExmobiApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() 
		        + System.getProperty("file.separator") + AppIdentity.projectName + "/data/customform/submitdata/";
		FormUploadLog.writeLog("删除表单文件夹"+path);
		File folder = new File(path);
		FileDownloader.deleteDir(folder);
	}
	
	/**
	 * Deletes cache files last modified before the start of today. The null check covers listFiles
	 * returning null when the path cannot be listed.
	 */
	private void clearExpiredCache() {
	    //删除当天之前的缓存文件
        String path = ExmobiApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() 
                + System.getProperty("file.separator") + AppIdentity.projectName + "/data/customform/submitcache/";
        File folder = new File(path);
        long startTs = CommonUtils.startOfToday();
        if (folder.exists()) {
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].lastModified() < startTs) {
                    files[i].delete();
                }
            }
        }
	}


	/**
	 * Builds the "uploading" notice and posts it under the id that onDestroy cancels.
	 */
	final void showUploadNotification() {
		NotificationManager notifManaget = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		String tickerText = getString(R.string.form_upload);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.xpush_logo, tickerText, when);

		Context context = getApplicationContext();
		CharSequence contentTitle = getString(R.string.form_upload);
		CharSequence contentText = getString(R.string.form_uploading);
		Intent notificationIntent = new Intent();
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				SeniorVisitFormBgSubmitService.this, 0,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Below API 16, Notification.Builder.build is not available, so the content is set on the
		// legacy Notification object instead.
		if (Build.VERSION.SDK_INT < 16) {
			// setLatestEventInfo is called via reflection on old API levels
			java.lang.Class notificationClz = notification.getClass();
			try {
				java.lang.reflect.Method setLatestEventInfo = notificationClz.getDeclaredMethod("setLatestEventInfo",
						new Class[] { Context.class,
								CharSequence.class,
								CharSequence.class,
								PendingIntent.class });

				setLatestEventInfo.invoke(notification, new Object[] {
						context, contentText,
						contentTitle, contentIntent });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Notification.Builder mBuilder= new Notification.Builder(context);
			// setAutoCancel makes a tap on the notice dismiss it.
			notification = mBuilder.setAutoCancel(true).setContentTitle(contentText).setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(R.drawable.xpush_logo).setWhen(System.currentTimeMillis()).build();
		}
		notifManaget.notify(R.drawable.exmobi, notification);
	}


	/**
	 * Left empty: all work runs in onCreate. A start request that arrives while the service is
	 * already running does not begin a new pass.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		
	}

}
