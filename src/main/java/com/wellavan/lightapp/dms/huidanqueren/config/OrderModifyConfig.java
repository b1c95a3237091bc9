/*
 * Reads one switch from the login parameter map: whether the signed-for quantity may be edited.
 * Callers reach it through a single shared instance that is created on first use.
 */
package com.wellavan.lightapp.dms.huidanqueren.config;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;

import java.util.HashMap;

/**
 * 签收数量修改开关配置类
 */
public class OrderModifyConfig {

	private static OrderModifyConfig instance;
	
	public static OrderModifyConfig getInstance(){
		// Created on the first call and returned again on every later call; there is no locking
		// around the null check.
		if(instance == null) instance = new OrderModifyConfig();
		return instance;
	}
	
	/**
	 * 签收数量是否可修改
	 */
	public boolean isSignNumModifiable() {
		// The result is true only when the map holds purchaseStdOrderParam, that entry holds
		// allowModifySignNum, and the value equals the string "true". Each step fetches the
		// parameter map again. The casts require the entry to be a HashMap and the value to be a
		// String.
		return LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance())
				.get("purchaseStdOrderParam") != null
				&& ((HashMap) LoginSettings
						.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam"))
						.get("allowModifySignNum") != null
				&& ((String) ((HashMap) LoginSettings
						.getInstance()
						.getParamMap(ExmobiApp.getInstance())
						.get("purchaseStdOrderParam"))
						.get("allowModifySignNum"))
						.equals("true");
	}
	
}
