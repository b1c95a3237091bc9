/*
 * Cordova plugin that answers an H5 page's request for client, user and tenant details. The first
 * argument is a JSON string whose "operation" names one value, such as "UserId" or "Phone". A
 * single operation sends a one-key object through the callback. "AllInfo" passes through every
 * branch, storing each value in its field, and then sends one object with all seventeen keys. An
 * operation that matches no branch sends nothing.
 */
package com.wellavan.h5.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.config.SettingsFile;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class WqApp extends CordovaPlugin {
	private Application app;
	private Activity activity;
	private CallbackContext callback;
	
	private PackageManager packageManager;
	private PackageInfo packageInfo;
	
	private ApplicationInfo applicationInfo;
	private final String platform = "Android";
	private String clientVersion = "";
	private String packageName = "";
	private String appName = "";
	private String userName = "";
	private String userId = "";
	private String hostIp = "";
	private String clientId = "";
	private String appId = "";
	private String h5Version = "";//H5可以用
	private String phone = "";
	private String tenantCode = "";
	private String tenantName = "";
	private String department = "";
	private String tenantId = "";
	private String allowEmpManage = "";
	private String appmakerWatermark = "";

	/**
	 * Instance fields are refreshed on each call, so a value reflects the state at that call and
	 * not an earlier one.
	 */
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		
		app = ExmobiApp.getInstance();
		activity = cordova.getActivity();
		callback = callbackContext;
		
		// The settings are read up front because the NewHostIP branch needs the server address and
		// port.
		SettingsFile settings = AppConfig.getSettings();
		packageManager = activity.getPackageManager();
		packageName = activity.getPackageName();
		// If the lookup fails, the exception is only printed and packageInfo keeps whatever value
		// it already had.
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// getString throws JSONException when the argument is missing, and execute passes it on to
		// Cordova.
		String params = args.getString(0);
		if(!TextUtils.isEmpty(params)){
				JSONObject param = new JSONObject(params);
				String operation = param.getString("operation");
				// Each block tests its own name or "AllInfo". For a single name such as "UserId",
				// only that block matches and replies {"UserId": ...}. For "AllInfo", every block
				// only fills its field, and the block at the end replies once.
				if("ClientType".equals(operation) || "AllInfo".equals(operation)){
					if("ClientType".equals(operation)){
						callbackContext.success(new JSONObject().put("ClientType", platform));
					}
				}
				if("ClientVersion".equals(operation) || "AllInfo".equals(operation)){
					clientVersion = packageInfo.versionName;
					if("ClientVersion".equals(operation)){
						callbackContext.success(new JSONObject().put("ClientVersion", clientVersion));
					}
				}
				if("PackageName".equals(operation) || "AllInfo".equals(operation)){
					if("PackageName".equals(operation)){
						callbackContext.success(new JSONObject().put("PackageName", packageName));
					}
				}
				
				if("AppName".equals(operation)|| "AllInfo".equals(operation)){
					try {
						applicationInfo = packageManager.getApplicationInfo(
								app.getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// applicationInfo is a field, so a failed lookup keeps what an earlier call
					// stored. The label is empty only if no lookup has ever succeeded.
					appName = (String)(applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
					if("AppName".equals(operation)){
						callbackContext.success(new JSONObject().put("AppName", appName));
					}
				}
				if("UserName".equals(operation)|| "AllInfo".equals(operation)){
					userName = LoginSettings.getInstance().getUserName(app);
					if("UserName".equals(operation)){
						callbackContext.success(new JSONObject().put("UserName", userName));
					}
				}
				if("UserId".equals(operation) || "AllInfo".equals(operation)){
					userId = LoginSettings.getInstance().getUserId(app);
					if("UserId".equals(operation)){
						callbackContext.success(new JSONObject().put("UserId", userId));
					}
				}
				if("NewHostIP".equals(operation)|| "AllInfo".equals(operation)){
					hostIp = settings.serverIp + ":" + settings.serverPort;
					if("NewHostIP".equals(operation)){
						callbackContext.success(new JSONObject().put("NewHostIP", hostIp));
					}
				}
				if("ClientId".equals(operation)|| "AllInfo".equals(operation)){
					clientId = AppConfig.getInstance().getSeriesNumber();
					// Prefixes the series number, so "ABC123" becomes "gaeaclient-android-ABC123".
					clientId = "gaeaclient-android-" + clientId;
					if("ClientId".equals(operation)){
						callbackContext.success(new JSONObject().put("ClientId", clientId));
					}
				}
				if("AppId".equals(operation)|| "AllInfo".equals(operation)){
					if("AppId".equals(operation)){
						callbackContext.success(new JSONObject().put("AppId", appId));
					}
				}
				if("H5Version".equals(operation)|| "AllInfo".equals(operation)){
					// H5Version is a fixed literal and is not read from any package or settings
					// data.
					h5Version = "4.1.1";
					if("H5Version".equals(operation)){
						callbackContext.success(new JSONObject().put("H5Version", h5Version));
					}
				}
				if("Phone".equals(operation)|| "AllInfo".equals(operation)){
					// Phone, TenantCode, TenantName and Department are read by key through
					// AppHelper.getString2, with an empty string passed in as the default.
					phone = AppHelper.getString2(cordova.getActivity(), "cuslogin_mydata_data_mobile", "");
					if("Phone".equals(operation)){
						callbackContext.success(new JSONObject().put("Phone", phone));
					}
				}
				if("TenantCode".equals(operation)|| "AllInfo".equals(operation)){
					tenantCode = AppHelper.getString2(cordova.getActivity(), "cuslogin_mydata_data_company_code", "");
					if("TenantCode".equals(operation)){
						callbackContext.success(new JSONObject().put("TenantCode", tenantCode));
					}
				}
				if("TenantName".equals(operation)|| "AllInfo".equals(operation)){
					tenantName = AppHelper.getString2(cordova.getActivity(), "cuslogin_mydata_data_company", "");
					if("TenantName".equals(operation)){
						callbackContext.success(new JSONObject().put("TenantName", tenantName));
					}
				}
				if("TenantId".equals(operation)|| "AllInfo".equals(operation)){
					// TenantId is read from LoginSettings with the activity as its context, while
					// UserName and UserId pass the application.
					tenantId = LoginSettings.getInstance().getTenantId(activity);
					if("TenantId".equals(operation)){
						callbackContext.success(new JSONObject().put("TenantId", tenantId));
					}
				}
				if("Department".equals(operation)|| "AllInfo".equals(operation)){
					department = AppHelper.getString2(cordova.getActivity(), "cuslogin_mydata_data_department", "");
					if("Department".equals(operation)){
						callbackContext.success(new JSONObject().put("Department", department));
					}
				}
				if("AllowEmpManage".equals(operation)|| "AllInfo".equals(operation)){
					// Turns the boolean into the strings "1" or "0" for the page.
					allowEmpManage = LoginSettings.getInstance().isAllowEmpManage() ? "1":"0";
					if("AllowEmpManage".equals(operation)){
						callbackContext.success(new JSONObject().put("AllowEmpManage", allowEmpManage));
					}
				}
				if("AppmakerWatermark".equals(operation)|| "AllInfo".equals(operation)){
					appmakerWatermark = LoginSettings.getInstance().getAppmakerWatermark();
					if("AppmakerWatermark".equals(operation)){
						callbackContext.success(new JSONObject().put("AppmakerWatermark", appmakerWatermark));
					}
				}
				
				
				// This block must stay after every branch above. With "AllInfo" those branches
				// have just filled the fields it reads.
				if("AllInfo".equals(operation)){
					JSONObject json = new JSONObject();
					json.put("ClientType", platform);
					json.put("ClientVersion", clientVersion);
					json.put("PackageName", packageName);
					json.put("AppName", appName);
					json.put("UserName", userName);
					json.put("UserId", userId);
					json.put("NewHostIP", hostIp);
					json.put("ClientId", clientId);
					json.put("AppId", appId);
					json.put("H5Version", h5Version);
					json.put("Phone", phone);
					json.put("TenantCode", tenantCode);
					json.put("TenantName", tenantName);
					json.put("TenantId", tenantId);
					json.put("Department", department);
					json.put("AllowEmpManage", allowEmpManage);
					json.put("AppmakerWatermark", appmakerWatermark);
					callbackContext.success(json);
				}
		}else{
			// An empty first argument gets an error carrying the localized param_error text
			// instead of any value.
			callbackContext.error(activity.getString(R.string.param_error));
		}  
		
		// Returns false on every path, including after a reply has been sent.
		return false;
	}
}
