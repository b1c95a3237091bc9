/*
 * Reads code and message from the given JSON string when constructed and, if any activity is open,
 * may show the expired-token dialog on the newest one, the last in ExmobiApp.activities. Reports
 * arriving within five seconds of the last one only refresh launchTime; otherwise an already
 * showing loadingDialog is shown again, or the error is logged and a ShowExpiredDialogTask is
 * posted to the UI thread. A missing message key leaves message null, and parse errors are only
 * printed.
 */
package com.wellavan.compons.http;

import android.app.Activity;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.LogWriter;

import java.util.ArrayList;

import org.json.JSONObject;

public class TokenExpiredException extends Exception{
    String message;
	public TokenExpiredException(String strData){

		try {
			String code = "";
			JSONObject data = new JSONObject(strData);

			if(data.has("code")){
				code = data.getString("code");
			}

			if(data.has("message")){
				message = data.getString("message");
			}

			ArrayList<Activity> actList = ExmobiApp.activities;
			if( actList != null && actList.size() > 0 ){
	            if(System.currentTimeMillis() - ExmobiApp.launchTime < 5000){
	            	ExmobiApp.launchTime = System.currentTimeMillis();
	            }else{
	            	ExmobiApp.launchTime = System.currentTimeMillis();
	            	if( ExmobiApp.loadingDialog!=null && ExmobiApp.loadingDialog.isShowing()){
	    				ExmobiApp.loadingDialog.show();
	    			}else{
	    				LogWriter.logError("TOKEN***401 code|message "+code+"|"+message);
	    				Activity activity = actList.get(actList.size()-1);
	    				activity.runOnUiThread(new ShowExpiredDialogTask(this, activity));
	    			}
	            }


			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	
}
