/*
 * Process-wide access point for order feature switches, read from two sources. The create,
 * operate, back-confirm and modify-verify switches are booleans stored through AppHelper under the
 * four key fields. refreshPermissions writes them from the operations of one menu entry, and until
 * it has run they read false. The other switches read the stdOrderParam group from the
 * LoginSettings param map on every call, so they follow whatever that map currently holds.
 */
package com.wellavan.lightapp.order.settings;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

import java.util.HashMap;

public class OrderSettings {
	
	/**
	 * Created lazily by the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static OrderSettings instance;
	
	private Context context;
	
	/**
	 * These storage keys link refreshPermissions, which writes them, to the getters, which read
	 * them with a false default. Changing one loses the value saved under the old key.
	 */
	private String createOrderKey = "is_can_creatorder";
	private String operateOrderKey = "is_can_operateorder";
	private String modifyVerifyKey = "is_can_modify_verify";
	private String backConfirmKey = "is_can_back_confirm_order";
	
	public static OrderSettings getInstance(Context context) {
		if (instance == null) {
			instance = new OrderSettings(context);
		}
		return instance;
	}
	
	private OrderSettings(Context context) {
		// Keeping the application context rather than the caller's stops the long-lived singleton
		// from holding on to an Activity.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * 获取网单图片前缀
	 */
	public static String getPictureUrlPrefix() {
		// Static, so it takes its context from ExmobiApp rather than from the stored field.
		HashMap<String, String> stdOrderParam = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("stdOrderParam");
		if (stdOrderParam != null && stdOrderParam.containsKey("pictureUrlProfix")) {
			// The date directory from CommonUtils is appended to the configured prefix; without
			// stdOrderParam or the key, the result is "".
			return stdOrderParam.get("pictureUrlProfix") + CommonUtils.getDateDirectory();
		}
		return "";
	}
	
	/**
	 * 是否有下单功能
	 */
	public boolean canCreateOrder() {
		return AppHelper.getBoolean(context, createOrderKey, false);
	}
	
	/**
	 * 是否有审核功能
	 */
	public boolean canOperateOrder() {
		return AppHelper.getBoolean(context, operateOrderKey, false);
	}
	
	/**
	 * 是否有反审核功能
	 */
	public boolean canBackConfirmOrder() {
		return AppHelper.getBoolean(context, backConfirmKey, false);
	}
	
	/**
	 * 是否能手动改价
	 */
	public boolean isPriceModify() {
		// True only when the group exists and the value is exactly "true"; a missing group or key,
		// "false" or "TRUE" all give false. The other stdOrderParam switches below follow the same
		// pattern.
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null && 
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isPriceModify") != null && 
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isPriceModify").equals("true");
	}
	
	/**
	 * 是否关联库存
	 */
	public boolean isRelInventory() {
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null &&
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isRelInventory") != null &&
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isRelInventory").equals("true");
	}
	
	/**
	 * 是否根据经销商显示仓库列表
	 */
	public boolean isDealerStore() {
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null &&
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isDealerStore") != null &&
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isDealerStore").equals("true");
	}
	
	/**
	 * 是否能给未审核客户下单
	 */
	public boolean canOrderNoVerifyCustomer() {
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null && 
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("canOrderNoVerfyCus") != null && 
				LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("canOrderNoVerfyCus").equals("true");
	}

	/**
	 * 是否有MODIFY_VERIFY权限
	 */
	public boolean isModifyVerify() {
		return AppHelper.getBoolean(context, modifyVerifyKey, false);
	}
	
	/**
	 * 分销金额是否允许手动修改，未配置时默认允许
	 */
	public boolean isDistAmountModifiable() {
		// Unlike the other switches, a missing isDistAmountModify key yields true. A missing
		// stdOrderParam group still yields false, and so does any value other than exactly "true".
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null && 
				(LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isDistAmountModify") == null 
				|| LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isDistAmountModify").equals("true"));
	}
	
	/**
	 * 不允许低成本售价出单
	 */
	public boolean isCtrNoLowCostPrice() {
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null
				&& LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isCtrNoLowCostPrice") != null
				&& LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isCtrNoLowCostPrice").equals("true");
	}
	
	/**
	 * 是否开启allowSelect
	 */
	public boolean isSelectAllowed() {
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null
				&& LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("allowSelect") != null
				&& LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("allowSelect").equals("true");
	}
	
	/**
	 * 读取maxNum配置，默认1
	 */
	public int getMaxNum() {
		if (LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null) {
			try {
				// A missing key passes null to parseInt, which throws, as does non-numeric text;
				// both fall through to 1. E.g. "5" gives 5, "abc" gives 1, and "0" is returned as
				// 0 with no range check.
				return Integer.parseInt(LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("maxNum"));
			} catch (Exception e) {
			}
		}
		return 1;
	}
	
	/**
	 * 读取maxWidth配置，默认300
	 */
	public int getMaxWidth() {
		if (LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null) {
			try {
				// Parses the same way as getMaxNum but falls back to 300: "480" gives 480 and a
				// missing key gives 300.
				return Integer.parseInt(LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("maxWidth"));
			} catch (Exception e) {
			}
		}
		return 300;
	}
	
	/**
	 * 固定返回false
	 */
	public boolean isDisabledFlag() {
		return false;
	}
	
	/**
	 * 是否允许添加自由赠品
	 */
	public boolean canAddFreedomGift() {
		return LoginSettings.getInstance().getParamMap(context).get("stdOrderParam") != null
				&& LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isCanFreedomAddGift") != null
				&& LoginSettings.getInstance().getParamMap(context).get("stdOrderParam").get("isCanFreedomAddGift").equals("true");
	}
	
	/**
	 * 刷新单据权限
	 */
	public void refreshPermissions() {
		AppMenuInfo appMenuItemListInfo = LoginSettings.getInstance().menuItemsById.get("7885838860315682058");
		// When the menu entry is absent nothing is written, so the previously saved permission
		// values remain.
		if (appMenuItemListInfo != null) {
			// Each permission is written both ways, so an operation removed from the menu turns
			// its saved flag back to false on the next refresh.
			if (appMenuItemListInfo.operations.contains("ADD")) {
				AppHelper.saveBoolean(context, createOrderKey, true);
			} else {
				AppHelper.saveBoolean(context, createOrderKey, false);
			}
			
			if (appMenuItemListInfo.operations.contains("CONFIRM")) {
				AppHelper.saveBoolean(context, operateOrderKey, true);
			} else {
				AppHelper.saveBoolean(context, operateOrderKey, false);
			}
			
			if (appMenuItemListInfo.operations.contains("BACK_CONFIRM")) {//反审核权限
				AppHelper.saveBoolean(context, backConfirmKey, true);
			} else {
				AppHelper.saveBoolean(context, backConfirmKey, false);
			}
			
			if (appMenuItemListInfo.operations.contains("MODIFY_VERIFY")) {
				AppHelper.saveBoolean(context, modifyVerifyKey, true);
			} else {
				AppHelper.saveBoolean(context, modifyVerifyKey, false);
			}
		}
	}
}
