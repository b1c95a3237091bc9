package com.wellavan.lightapp.sales.config;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;

/**
 * 零售上报设置：销售模式（购物车内容交给商品选择页，选择结果整体替换购物车）。
 */
public class SalesSettings {

	private static SalesSettings instance;
	private Context context;
	private Boolean salesMode;

	public static SalesSettings getInstance(Context context) {
		if (instance == null) {
			instance = new SalesSettings();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isSalesMode() {
		if (salesMode == null) {
			salesMode = AppHelper.getBoolean(context, "SalesSettings_sales_mode", true);
		}
		return salesMode;
	}

	/** 下次读取时重新取偏好 */
	public void resetSettings() {
		salesMode = null;
	}
}
