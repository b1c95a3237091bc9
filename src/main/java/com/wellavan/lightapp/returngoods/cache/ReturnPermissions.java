/*
 * Keeps four return-goods permission flags (create, approve, cancel, confirm into storage) as
 * booleans stored through AppHelper under fixed keys. refreshPermissions looks up one menu entry
 * in LoginSettings and writes each flag as true or false, depending on whether that entry's
 * operations contain a matching operation code. The can* getters read the stored flags back and
 * pass false as the default. Until a refresh has run with the menu entry present, they therefore
 * report false. getInstance lazily creates a single shared instance that holds the application
 * context.
 */
package com.wellavan.lightapp.returngoods.cache;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

/**
 * 退货权限
 */
public class ReturnPermissions {
	private static ReturnPermissions instance;
	private Context context;
	private String CAN_CREATE_KEY = "is_can_creatreturn_goods";
	private String CAN_OPERATE_KEY = "is_can_operatereturn_goods";
	private String CAN_CANCEL_KEY = "is_can_CANCLEreturn_goods";
	private String CAN_IN_STORAGE_KEY = "is_can_in_storage_order";

	private ReturnPermissions(Context c) {
		// The application context is kept rather than the caller's context, so the long-lived
		// singleton does not hold on to an Activity.
		context = c.getApplicationContext();
	}

	public static ReturnPermissions getInstance(Context c) {
		if (instance == null) {
			instance = new ReturnPermissions(c);
		}
		return instance;
	}

	/**
	 * 判断创建权限
	 */
	public boolean canCreateReturn() {
		return AppHelper.getBoolean2(context, CAN_CREATE_KEY, false);
	}
	/**
	 * 判断审核权限
	 */
	public boolean canOperateReturn() {
		return AppHelper.getBoolean2(context, CAN_OPERATE_KEY, false);
	}
	/**
	 * 判断是否能取消
	 */
	public boolean canCancelReturn() {
		return AppHelper.getBoolean2(context, CAN_CANCEL_KEY, false);
	}
	/**
	 * 判断是否入库
	 */
	public boolean canInStorageOrder() {
		return AppHelper.getBoolean2(context, CAN_IN_STORAGE_KEY, false);
	}
	
	/**
	 * 是否禁用
	 */
	public boolean isReturnGoodsDisabled(){
		// Always returns false, whatever flags are stored.
		return false;
	}

	/**
	 * 刷新权限
	 */
	public void refreshPermissions() {
		AppMenuInfo menuInfo = LoginSettings.getInstance().menuItemsById.get("5529442617403396934");
		// When the menu entry is absent, nothing is written, so every flag keeps the value saved
		// by the last successful refresh.
		if (menuInfo != null) {
			if (menuInfo.operations.contains("ADD")) {
				AppHelper.saveBoolean(context, CAN_CREATE_KEY, true);
			} else
				AppHelper.saveBoolean(context, CAN_CREATE_KEY, false);

			if (menuInfo.operations.contains("APPROVE_JURISDICTION")) {
				AppHelper.saveBoolean(context, CAN_OPERATE_KEY, true);
			} else
				AppHelper.saveBoolean(context, CAN_OPERATE_KEY, false);

			if (menuInfo.operations.contains("CANCEL")) {
				AppHelper.saveBoolean(context, CAN_CANCEL_KEY, true);
			} else
				AppHelper.saveBoolean(context, CAN_CANCEL_KEY, false);

			if (menuInfo.operations
					.contains("CONFIRM")) {
				AppHelper.saveBoolean(context, CAN_IN_STORAGE_KEY, true);
			} else
				AppHelper.saveBoolean(context, CAN_IN_STORAGE_KEY, false);
		}
	}
}
