package com.wellavan.lightapp.sales.helper;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;

/**
 * 销售（直销）设置：是否允许改价，保存在偏好中（销售模块补全其余设置）
 */
public class SalesSettings {

	private static SalesSettings instance;
	private Context context;

	public static SalesSettings getInstance(Context context) {
		if (instance == null) {
			instance = new SalesSettings();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isModifyPriceAllowed() {
		return AppHelper.getBoolean(context, "SalesSettings_modify_price", false);
	}
}
