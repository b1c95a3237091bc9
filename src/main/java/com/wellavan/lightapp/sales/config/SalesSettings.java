/*
 * Singleton holding two boolean preferences read through AppHelper: sales mode, cached after the
 * first read with default true, and price editing, read fresh each time with default false.
 */
package com.wellavan.lightapp.sales.config;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;

/**
 * 销售设置：销售模式（购物车内容交给商品选择页，选择结果整体替换购物车）与是否允许改价。
 */
public class SalesSettings {

	private static SalesSettings instance;
	private Context context;
	private Boolean salesMode;

	public static SalesSettings getInstance(Context context) {
		if (instance == null) {
			instance = new SalesSettings();
		}
		// Replaced on every call with the application context, so the singleton never keeps an
		// Activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isSalesMode() {
		if (salesMode == null) {
			salesMode = AppHelper.getBoolean(context, "SalesSettings_sales_mode", true);
		}
		return salesMode;
	}

	public boolean isModifyPriceAllowed() {
		return AppHelper.getBoolean(context, "SalesSettings_modify_price", false);
	}

	/** 下次读取时重新取偏好 */
	public void resetSettings() {
		salesMode = null;
	}

	/** 订货会详情打开时重新读取已保存的设置 */
	public void init() {
		resetSettings();
	}
}
