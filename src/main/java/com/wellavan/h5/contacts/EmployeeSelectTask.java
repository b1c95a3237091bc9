/*
 * Opens the single-select directory screen for an H5 page. It reads aclType and windowMode from
 * the JSON argument and stores them in a SelectOptions. fromH5 is set and the plugin's return
 * token is attached, so the chosen contact can be routed back to WqEmployeeSelect.
 */
package com.wellavan.h5.contacts;

import android.content.Intent;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightwork.directory.DirectorySelectSingleModeActivity;
import com.wellavan.lightwork.directory.adapter.SelectOptions;

import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

class EmployeeSelectTask implements Runnable{

	final WqEmployeeSelect plugin;
	final CordovaArgs args;

	EmployeeSelectTask(WqEmployeeSelect plugin, CordovaArgs args){
		this.plugin = plugin;
		this.args = args;
	}
	
	@Override
	public void run() {
		String strData = "";
		String aclType = "1";
		boolean isWindowMode = false;
		try {
			if(args != null && !args.isNull(0)){
				String params = args.getString(0);
				if(!TextUtils.isEmpty(params)){
					JSONObject param = new JSONObject(params);
					strData = param.optString("allCanSelectIds", "");
					aclType = param.optString("aclType", "1");
					// Presence of the key alone turns window mode on, whatever its value.
					isWindowMode = param.has("windowMode");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		Intent it = new Intent(plugin.activity, DirectorySelectSingleModeActivity.class);
		SelectOptions param = new SelectOptions();
		// "0" gives SELF scope, and every other value, including an absent one, gives ALL.
		if(!TextUtils.isEmpty(aclType) && "0".equals(aclType)){
			param.dataScope = OfflineDataManager.DataScope.SELF;
		}else{
			param.dataScope = OfflineDataManager.DataScope.ALL;
		}
		param.fromH5 = true;
		param.returnTo = plugin.returnToken;
		param.windowMode = isWindowMode;
		it.putExtra("param", param);
		
		plugin.activity.startActivity(it);
		plugin.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
