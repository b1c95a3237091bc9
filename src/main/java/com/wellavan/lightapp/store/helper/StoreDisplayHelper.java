/*
 * Reads the standard store settings from the login parameter map, builds the store stock text for
 * a list of stock cache records, and saves whether a store may be created. Every setting getter
 * looks up the "stdStoreParam" sub-map and falls back to a fixed default when the map or key is
 * missing. buildStoreCountText uses isStoreCountEnabled and getDateMode to choose how each group
 * of records is labelled and counted. The helper is a lazily created singleton that holds the
 * application context.
 */
package com.wellavan.lightapp.store.helper;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标准门店功能辅助类
 * 
 */
public class StoreDisplayHelper {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static StoreDisplayHelper instance;
	private String canCreateStoreKey = "is_can_creatstore";
	private StoreDisplayHelper(Context context) {
		// Keeps the application context, not the one passed in, so the long-lived singleton holds
		// no reference to a shorter-lived Activity.
		this.context = context.getApplicationContext();
	}
	
	public static StoreDisplayHelper getInstance() {
		if (instance == null) {
			instance = new StoreDisplayHelper(ExmobiApp.getInstance());
		}
		return instance;
	}
	
	private Context context;

	public enum DateMode {
		/** 不显示日期*/
		ONLY_COUNT,
		/** 显示生产日期选择*/
		PRODUCTION_DATE,	// 生产日期选择 
		/** 显示到期日期选择*/
		DUE_DATE,			// 到期日期选择
	}
	
	/**
	 * 门店参数是否允许选择，默认false
	 * @return boolean
	 */
	public boolean isSelectAllowed() {
		if (LoginSettings.getInstance().getParamMap(context).get("stdStoreParam") != null) {
			boolean allowSelect = false;
			// Only the exact string "true" enables selection; a missing key, "TRUE" or any other
			// value gives false.
			if(LoginSettings.getInstance().getParamMap(context).get("stdStoreParam").get("allowSelect") != null) {
				allowSelect = LoginSettings.getInstance().getParamMap(context).get("stdStoreParam").get("allowSelect").equals("true");
			}
			return allowSelect;
		} else{
			return false;
		}
	}

	/**
	 * 门店参数最大选择数量，默认1个
	 * @return int
	 */
	public int getMaxNum() {
		if (LoginSettings.getInstance().getParamMap(context).get("stdStoreParam") != null) {
			try {
				// A missing "maxNum" (null) or a non-numeric value throws, the exception is
				// swallowed, and the method falls through to the default of 1.
				return Integer.parseInt(LoginSettings.getInstance().getParamMap(context).get("stdStoreParam").get("maxNum"));
			} catch (Exception e) {
			}
		}
		return 1;
	}

	/**
	 * 门店参数最大选择宽度，默认300
	 * @return int
	 */
	public int getMaxWidth() {
		if (LoginSettings.getInstance().getParamMap(context).get("stdStoreParam") != null) {
			try {
				// Same fallback as getMaxNum: a missing or unparsable "maxWidth" yields 300.
				return Integer.parseInt(LoginSettings.getInstance().getParamMap(context).get("stdStoreParam").get("maxWidth"));
			} catch (Exception e) {
			}
		}
		return 300;
	}
	
	/**
	 * 门店库存的类型
	 * @return DateMode
	 */
	public DateMode getDateMode() {
		DateMode dateMode;
		if (LoginSettings.getInstance().getParamMap(context).get("stdStoreParam") != null) {
			String dateModeStr = LoginSettings.getInstance().getParamMap(context).get("stdStoreParam").get("stdStoreSubmitType");
			// The mapping is "2" to PRODUCTION_DATE and "3" to DUE_DATE; any other value,
			// including a missing key, means ONLY_COUNT.
			if("2".equals(dateModeStr)) {
				dateMode = DateMode.PRODUCTION_DATE;
			} else if("3".equals(dateModeStr)) {
				dateMode = DateMode.DUE_DATE;
			} else {
				dateMode = DateMode.ONLY_COUNT;
			}
		} else {
			dateMode = DateMode.ONLY_COUNT;
		}
		return dateMode;
	}
	
	/**
	 * 判断是否开启门店库存规格
	 * @return boolean
	 */
	public boolean isStoreCountEnabled() {
		return PriceUtils.isUnitModeEnabled();
	}
	
	/**
	 * 构造门店库存字符串
	 * @param jxcCacheRecordList List<JxcCacheRecord>
	 * @return StringBuilder
	 */
	public StringBuilder buildStoreCountText(List<JxcCacheRecord> jxcCacheRecordList) {
		StringBuilder resultStringBuilder = new StringBuilder();

		// Null or empty input gives an empty builder, not null, so callers can append to it or
		// show it directly.
		if (jxcCacheRecordList == null || jxcCacheRecordList.size() == 0) {
			return resultStringBuilder;
		}
		
		JxcCacheRecord firstItem = jxcCacheRecordList.get(0);
		// The first record decides the layout. A blank warehouse name gives a single stock line
		// for the whole list; otherwise the records are grouped.
		if (CommonUtils.isBlank(firstItem.getWarehouseName())) {
			resultStringBuilder.append(context.getString(R.string.storehouse_count));
			if (isStoreCountEnabled()) {
				// In unit mode only the first record's quantity is formatted, with a null quantity
				// read as 0. The last argument tells the formatter whether a quantity was present.
				resultStringBuilder.append(PriceUtils.formatProductAmountWithZero(firstItem.getCode(), CommonUtils.toDoubleOr(firstItem.getQuantity(), 0), isStoreCountEnabled(), (firstItem.getQuantity() != null)));
			} else {
				resultStringBuilder.append(PriceUtils.formatItemsTotal(jxcCacheRecordList));
			}
		} else {
			// Groups records by warehouse name, keeping input order inside each group. Example:
			// names A, B, A give A with two records and B with one. The result is two lines, A
			// then B after sorting.
			HashMap<String, List<JxcCacheRecord>> dateMap = new HashMap<String, List<JxcCacheRecord>>();
			for (int i = 0; i < jxcCacheRecordList.size(); i++) {
				JxcCacheRecord tmpRecord = jxcCacheRecordList.get(i);
				if (dateMap.containsKey(tmpRecord.getWarehouseName())) {
					dateMap.get(tmpRecord.getWarehouseName()).add(tmpRecord);
				} else {
					List<JxcCacheRecord> tmpList = new ArrayList<JxcCacheRecord>();
					tmpList.add(tmpRecord);
					dateMap.put(tmpRecord.getWarehouseName(), tmpList);
				}
			}
			
			List<Map.Entry<String, List<JxcCacheRecord>>> entryList = new ArrayList<Map.Entry<String, List<JxcCacheRecord>>>(dateMap.entrySet());
			// HashMap order is unspecified, so the entries are sorted by key to get a fixed line
			// order.
			Collections.sort(entryList, new EntryKeyComparator());
			for (int i = 0; i < entryList.size(); i++) {
				List<JxcCacheRecord> tmpList = dateMap.get(entryList.get(i).getKey());
				// The first record of each group supplies the label fields for that line.
				JxcCacheRecord tmpRecord = tmpList.get(0);
				// Writes a newline before every line except the first, so the text has no leading
				// or trailing break.
				if (resultStringBuilder.length() != 0) {
					resultStringBuilder.append("\n");
				}

				// After the production-date label the group's warehouse name is printed; after the
				// due-date label the record's customer field is printed. In ONLY_COUNT mode no
				// date is printed.
				if(DateMode.PRODUCTION_DATE == getDateMode()) {
					resultStringBuilder.append(context.getString(R.string.production_date));
					resultStringBuilder.append(tmpRecord.getWarehouseName());
				} else if(DateMode.DUE_DATE == getDateMode()) {
					resultStringBuilder.append(context.getString(R.string.due_date));
					resultStringBuilder.append(tmpRecord.getCustomer());
				}
				
				resultStringBuilder.append("    ");
				resultStringBuilder.append(tmpRecord.getCustomerName());
				resultStringBuilder.append("    ");
				resultStringBuilder.append(context.getString(R.string.storehouse_count));
				// In unit mode the line shows only the first record's quantity; otherwise it shows
				// the total formatted from the whole group.
				if (isStoreCountEnabled()) {
					resultStringBuilder.append(PriceUtils.formatProductAmountWithZero(tmpRecord.getCode(), CommonUtils.toDoubleOr(tmpRecord.getQuantity(), 0), isStoreCountEnabled(), (tmpRecord.getQuantity() != null)));
				} else {
					resultStringBuilder.append(PriceUtils.formatItemsTotal(tmpList));
				}
			}		
		}
		
		return resultStringBuilder;
	}
	
	/**
	 * 保存开关从登陆返回的结果中
	 */
	public void saveCreateStoreFlag(){
		// The login menu with this id decides the flag: the flag is true only when the menu's
		// operations contain "ADD".
		String canCreateMenuId = "4714251910451296028";
		AppMenuInfo menuItem = LoginSettings.getInstance().menuItemsById.get(canCreateMenuId);
		// If the menu is absent, nothing is saved and any earlier stored value stays.
		if(menuItem != null) {
			if(menuItem.operations.contains("ADD")) {
				AppHelper.saveBoolean(context, canCreateStoreKey, true);
			} else {
				AppHelper.saveBoolean(context, canCreateStoreKey, false);
			}
		}
	}
}
