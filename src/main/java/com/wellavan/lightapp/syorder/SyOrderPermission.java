/*
 * Reads order permissions and display limits for the current login through one static instance
 * bound to the application context. loadPermissions copies the ADD and CONFIRM operations of a
 * fixed menu entry into stored booleans. isCanCreateOrder and isCanOperateOrder read those
 * booleans back with false as the fallback. The other getters read the suyanOrderParam map from
 * the login parameters.
 */
package com.wellavan.lightapp.syorder;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

public class SyOrderPermission {
	private Context appContext;
	private static SyOrderPermission instance;
	private String canCreateOrderKey = "is_can_creatorder_sy";
	private String canOperateOrderKey = "is_can_operateorder_sy";

	private SyOrderPermission(Context context) {
		// Keeping the application context stops the static instance from holding on to an
		// Activity.
		this.appContext = context.getApplicationContext();
	}

	public static SyOrderPermission getInstance(Context context) {
		if (instance == null) {
			instance = new SyOrderPermission(context);
		}
		return instance;
	}

	public boolean isCanCreateOrder() {
		return AppHelper.getBoolean2(appContext, canCreateOrderKey, false);
	}

	public boolean isCanOperateOrder() {
		return AppHelper.getBoolean2(appContext, canOperateOrderKey, false);
	}
	
	public boolean isAllowSelect(){
		
		// Returns true only when suyanOrderParam exists and its allowSelect value equals the
		// string "true". A missing map or key gives false.
		if (LoginSettings.getInstance().getParamMap(appContext)
				.get("suyanOrderParam") != null) {
			return LoginSettings.getInstance()
					.getParamMap(appContext).get("suyanOrderParam")
					.get("allowSelect") == null ? false
							: LoginSettings
									.getInstance().getParamMap(appContext)
									.get("suyanOrderParam").get("allowSelect")
									.equals("true") ? true : false;
		}
		
		return false;
	}
	
	public int getMaxNum(){
		// Falls back to 1 when the map is missing or maxNum is absent or not an integer; for
		// example, "abc" makes parseInt throw NumberFormatException, which yields 1.
		if(LoginSettings.getInstance()
				.getParamMap(appContext).get("suyanOrderParam") != null){
			try {
				return Integer.parseInt(LoginSettings
						.getInstance().getParamMap(appContext)
						.get("suyanOrderParam").get("maxNum"));
			} catch (Exception e) {
				return 1;
			}
		}
		return 1;
	}
	
	public int getMaxWidth(){
		
		// Uses the same parsing as getMaxNum, with 300 as the fallback.
		if(LoginSettings.getInstance()
				.getParamMap(appContext).get("suyanOrderParam") != null){
			try {
				return Integer.parseInt(LoginSettings
						.getInstance().getParamMap(appContext)
						.get("suyanOrderParam").get("maxWidth"));
			} catch (Exception e) {
				return 300;
			}
		}
		return 300;
		
	}

	/**
	 * 加载权限
	 */
	public void loadPermissions() {
		AppMenuInfo menuItem = LoginSettings.getInstance().menuItemsById
				.get("5644513850155147939");

		// With no menu entry, both stored flags keep their previous values.
		if (menuItem != null) {
			if (menuItem.operations.contains("ADD")) {
				AppHelper.saveBoolean(appContext, canCreateOrderKey, true);
			} else {
				AppHelper.saveBoolean(appContext, canCreateOrderKey, false);
			}
			if (menuItem.operations.contains("CONFIRM")) {
				AppHelper.saveBoolean(appContext, canOperateOrderKey, true);
			} else {
				AppHelper.saveBoolean(appContext, canOperateOrderKey, false);
			}
		}
	}

}
