/*
 * Stores four order operations (confirm, cancel, reconfirm, send) as saved booleans and reads them
 * back, and also checks one price-visibility parameter. loadPermissions must run first. It looks
 * up the menu entry for a function id and writes one flag per operation code under the key fields.
 * The can* getters then read those keys with a default of false.
 */
package com.wellavan.lightapp.dms.weixinorder.permission;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;


public class WeixinOrderPermission {
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static WeixinOrderPermission instance; 

	//确认订单权限（APPROVE）
	protected String confirmKey="weixin_order_is_can_confirm";
	//取消订单权限（CANCEL）
	protected String cancelKey="weixin_order_is_can_cancel";
	//重新确认订单权限（BACK）
	protected String reconfirmKey="weixin_order_is_can_reconfirm";
	//发货权限（SEND_ORDER）
	protected String sendOrderKey= "weixin_order_is_can_fahuo";

	
	public static WeixinOrderPermission getInstance(){
		if(instance == null){
			instance = new WeixinOrderPermission();
		}
		return instance;
	}
	
	/**
	 * 先调用该方法，加载完毕了权限后，下面的权限才能拿到正确的值
	 */
	public void loadPermissions(String functionId) {
		
		
		//增加权限控制
		AppMenuInfo menuInfo = LoginSettings.getInstance().menuItemsById.get(functionId);
		// With no menu entry for functionId nothing is written, so the getters return whatever was
		// stored earlier, or the false default.
		if (menuInfo != null) {
			// Each flag is true only when the operations list contains that exact code, e.g.
			// APPROVE for confirm and BACK for reconfirm.
			AppHelper.saveBoolean(ExmobiApp.getInstance(), confirmKey, menuInfo.operations.contains("APPROVE"));
			AppHelper.saveBoolean(ExmobiApp.getInstance(), cancelKey, menuInfo.operations.contains("CANCEL"));
			AppHelper.saveBoolean(ExmobiApp.getInstance(), sendOrderKey, menuInfo.operations.contains("SEND_ORDER")); 
			AppHelper.saveBoolean(ExmobiApp.getInstance(), reconfirmKey, menuInfo.operations.contains("BACK")); 
		}
		

	}
	
	
	//判断是否有确认订单权限
	public boolean canConfirm() {
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), confirmKey, false);
	}

	//判断是否有重新确认订单权限
	public boolean canReconfirm() {
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), reconfirmKey, false);
	}

	//判断是否有发货权限
	public boolean canSendOrder() {
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), sendOrderKey, false);
	}

	//判断是否有取消订单权限
	public boolean canCancel() {
		return AppHelper.getBoolean2(ExmobiApp.getInstance(), cancelKey, false);
	}

	//根据purchaseStdOrderParam下面的weixinPriceVisible字段判断
	public boolean isWeixinPriceVisible(){
		// True only when the purchaseStdOrderParam map exists, has a weixinPriceVisible entry, and
		// that entry equals "true". The null checks run first, so a missing map or entry yields
		// false instead of a NullPointerException.
		return (LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam") != null) && 
		(LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("weixinPriceVisible") != null) &&
		LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("purchaseStdOrderParam").get("weixinPriceVisible").equals("true");
	}
	
}
