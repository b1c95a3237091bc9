/*
 * Keeps three permission flags (delivery, receive, print) in stored preferences through AppHelper.
 * syncPermissions reads one menu entry's operations from LoginSettings and writes each flag, and
 * the can getters read the flags back, defaulting to false. The getters return whatever the last
 * sync stored.
 */
package com.wellavan.lightapp.fahuo.prefs;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

public class FahuoPermissions {
	
	private static FahuoPermissions instance;
	private Context context;
	// 是否是发货员
	private String deliveryKey = "is_can_fahuo";
	private String receiveKey = "is_can_receive";
	private String printKey = "is_can_print";
	
	private FahuoPermissions(Context context) {
		// Holding the application context stops the singleton from retaining the caller's
		// Activity.
		this.context = context.getApplicationContext();
	}
	
	public static FahuoPermissions getInstance(Context context) {
		// Not synchronized; the first caller's context is kept and later contexts are ignored.
		if (instance == null) {
			instance = new FahuoPermissions(context);
		}
		return instance;
	}
	
	public boolean canDelivery() {
		return AppHelper.getBoolean2(context, deliveryKey, false);
	}
	
	public boolean canReceive() {
		return AppHelper.getBoolean2(context, receiveKey, false);
	}
	
	public boolean canPrint() {
		return AppHelper.getBoolean2(context, printKey, false);
	}
	
	public void syncPermissions() {
		AppMenuInfo menuInfo = LoginSettings.getInstance().menuItemsById.get("8865094390200720351");
		// When the menu entry is missing, nothing is written and earlier flags remain.
		if (menuInfo != null) {
			if (menuInfo.operations.contains("DELIVERY")) {
				AppHelper.saveBoolean(context, deliveryKey, true);
			} else {
				AppHelper.saveBoolean(context, deliveryKey, false);
			}
			
			if (menuInfo.operations.contains("RECEIVE")) {
				AppHelper.saveBoolean(context, receiveKey, true);
			} else {
				AppHelper.saveBoolean(context, receiveKey, false);
			}
			
			if (menuInfo.operations.contains("PRINT")) {
				AppHelper.saveBoolean(context, printKey, true);
			} else {
				AppHelper.saveBoolean(context, printKey, false);
			}
		}
	}

}
