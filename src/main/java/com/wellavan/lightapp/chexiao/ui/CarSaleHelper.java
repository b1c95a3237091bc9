/*
 * Builds Android views for van-sale screens from server-described fields, and holds van-sale state
 * that those screens share. One builder shows saved ExtraInfo entries read-only as gray text rows
 * and image previews. The other creates one widget per FormField and pre-fills each from a saved
 * value or the field's default. The remaining methods do three jobs: they store and read per-user
 * cache entries through AppHelper, keyed by the user id plus a suffix, they read switches from the
 * "esssCarSaleParam" group of the login parameter map, and they turn menu operations into stored
 * permission flags. The can… getters read only flags that refreshPermissions writes, and each
 * returns false until its flag has been stored.
 */
package com.wellavan.lightapp.chexiao.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.chexiao.model.FormField;
import com.wellavan.lightapp.chexiao.model.NamePair;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleRequest;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.kehu.view.AttachUploadView_vertical;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.MultilineTextView_Vertical;
import com.wellavan.lightapp.kehu.view.NumberTextView_vertical;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;
import com.wellavan.lightapp.view.DateViewHasClear_vertical;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;
import com.wellavan.lightapp.view.ImagePreview_Vertical;
import com.wellavan.lightapp.view.LocationView_Vertical;
import com.wellavan.lightapp.view.MultSelectViewNew_vertical;
import com.wellavan.lightapp.view.ProductSelectView_vertical;
import com.wellavan.lightapp.view.SingleSelectViewNew_vertical;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the stock snapshot and the listener slot are shared process-wide
 * rather than held per instance.
 */
public class CarSaleHelper {

	/**
	 * 创建只读属性的View
	 */
	public static LinearLayout buildReadOnlyLayout(Context context, LinkedHashMap<String, ExtraInfo> data, ArrayList<String> imagePaths) {
		// Each map entry becomes one child, in the LinkedHashMap's insertion order; entries of
		// type "6" become image previews, and every other type becomes a single label:value
		// TextView.
		LinearLayout v = new LinearLayout(context);
		v.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.topMargin = CommonUtils.dip2px(context, 4.0f);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imgParams.topMargin = CommonUtils.dip2px(context, 4.0f);
		// Image rows get a negative 18dp left margin, which shifts them left of the text rows that
		// use itemParams; both kinds of row share a 4dp top gap.
		imgParams.leftMargin = CommonUtils.dip2px(context, -18.0f);
		
		for (Map.Entry<String, ExtraInfo> mapItem : data.entrySet()) {
			ExtraInfo saveInfo = mapItem.getValue();
			if ("6".equals(saveInfo.type)) {
				ImagePreview_Vertical imgItem = new ImagePreview_Vertical(context, null);
				imgItem.setCode(saveInfo.code);
				imgItem.setLabel(saveInfo.label);
				imgItem.setEditable(false);
				// The value holds image paths joined by commas; an empty value leaves the preview
				// with no images.
				String imgPathsTemp = saveInfo.value;
				if (!CommonUtils.isEmpty(imgPathsTemp)) {
					String[] imgPaths = imgPathsTemp.split(",");
					if (imgPaths.length > 0) {
						for (int i = 0; i < imgPaths.length; i++) {
                            // The full and thumbnail URLs start from the same resolved path; only
                            // the thumbnail is rewritten below.
                            String imgPath = LoginSettings.getInstance().resolveUrl(ExmobiApp.getInstance(), imgPaths[i]);
                            String imgThumbPath = LoginSettings.getInstance().resolveUrl(ExmobiApp.getInstance(), imgPaths[i]);
							// "_small" is inserted only when the last dot comes after the last
							// slash, i.e. lies in the file name: ".../a/b.jpg" becomes
							// ".../a/b_small.jpg", while ".../v1.2/b" stays unchanged.
							if (imgThumbPath.lastIndexOf(".") > imgThumbPath.lastIndexOf("/")) {
								imgThumbPath = imgThumbPath.substring(0,imgThumbPath.lastIndexOf(".")) + "_small" + imgThumbPath.substring(imgThumbPath.lastIndexOf("."));
							}
							// The tag is the last path segment with its leading slash, e.g.
							// "/b.jpg"; with no slash the tag is empty, which every string
							// contains, so the first entry of imagePaths is taken.
							String tag = imgPath.lastIndexOf("/")>-1 ? imgPath.substring(imgPath.lastIndexOf("/")) : ""; 
							String localPicPath = "";
							if (imagePaths != null) {
								// The first local path that contains the tag wins; a null
								// imagePaths or no match leaves localPath empty.
								for (String img : imagePaths) {
									if (img.contains(tag)) {
										localPicPath = img;
										break;
									}
								}
							}
							
							ImageItem item = new ImageItem();
							item.url = imgPath;
							item.thumbUrl = imgThumbPath;
							item.localPath = localPicPath;
							imgItem.addImage(item);
						}
					}
				}
				// The label size is the order_sales_store_size dimension converted from pixels to
				// sp, the same size the text rows below use.
				imgItem.setLabelSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.order_sales_store_size)));
				imgItem.setLabelColor(Color.parseColor("#999999"));
				imgItem.setBottomLineStatus(false);
				v.addView(imgItem, imgParams);
			} else {
				TextView tv = new TextView(context);
				tv.setTextColor(Color.parseColor("#999999"));
				tv.setTextSize(CommonUtils.px2sp(context, context.getResources().getDimension(R.dimen.order_sales_store_size)));
				// The label and value are joined by a full-width colon; a null value prints as
				// "null" through string concatenation.
				tv.setText(saveInfo.label + "："+ saveInfo.value);
				v.addView(tv, itemParams);
			}
		}
		return v;
	}

	/**
	 * 创建表单控件，使用默认的字号和颜色
	 */
	public static LinearLayout buildFormLayout(Context context, List<FormField> fields, float labelSize, int labelColor, float contentSize, int contentColor, boolean isShowMustInputFlag) {
		// Delegates with -1 for both sizes and both colors, so the builder leaves each widget's
		// own styling in place, and with no saved values, so every field starts from its default.
		return buildFormLayoutWithValues(context, fields, -1.0f, -1, -1.0f, -1, isShowMustInputFlag, null);
	}

	/**
	 * 创建表单控件（带值回填）
	 * @param savedExtraData 之前保存的动态字段值，用于预填充
	 */
	public static LinearLayout buildFormLayoutWithValues(Context context, List<FormField> fields, float labelSize, int labelColor, float contentSize, int contentColor, boolean isShowMustInputFlag, LinkedHashMap<String, ExtraInfo> savedExtraData) {
		// Walks fields in list order and appends one widget per visible field; hidden fields and
		// unknown control/data type combinations add nothing. A -1 in any style argument means
		// "keep the widget default", so a color whose int value is -1 (opaque white) cannot be
		// applied.
		LinearLayout v = new LinearLayout(context);
		v.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < fields.size(); i++) {
			FormField field = fields.get(i);
			// Reset for each field so that a saved value never carries over from the previous
			// field.
			ExtraInfo savedInfo = null;
			if (!field.hidden) { // 普通显示字段
				// 获取保存的值用于回填
				if (savedExtraData != null) {
					// The lookup is by field.code; a code that is absent from savedExtraData gives
					// null, and the field then falls back to its default.
					savedInfo = savedExtraData.get(field.code);
				}
				
				if ("1".equals(field.controlType)) {
					// 单行文本
					SingleTextView_vertical itemView = new SingleTextView_vertical(context, null);
					itemView.setMaxlen(field.maxLength);
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					// 回填保存的值，如果没有则使用默认值
					if (savedInfo != null) {
						itemView.setValue(savedInfo.value);
					} else {
						itemView.setValue(field.defaultValue);
					}
					itemView.setMustinput(field.required ? "1" : "0");
					// Text-like widgets are locked through setEdit; the selector, date, image,
					// attachment, location and picker widgets below use setEnabled instead.
					itemView.setEdit(!field.readOnly);
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (contentSize != -1) itemView.setContentSize(contentSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					if (contentColor != -1) itemView.setContentColor(contentColor);
					v.addView(itemView, itemParams);
				} else if ("2".equals(field.controlType)) {
					// 数字
					NumberTextView_vertical itemView = new NumberTextView_vertical(context, null);
					itemView.setMaxlen(field.maxLength);
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					// 回填保存的值
					if (savedInfo != null) {
						itemView.setValue(savedInfo.value);
					} else {
						itemView.setValue(field.defaultValue);
					}
					itemView.setMustinput(field.required ? "1" : "0");
					itemView.setEdit(!field.readOnly);
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (contentSize != -1) itemView.setContentSize(contentSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					if (contentColor != -1) itemView.setContentColor(contentColor);
					v.addView(itemView, itemParams);
				} else if ("3".equals(field.controlType)) {
					// 多行文本
					MultilineTextView_Vertical itemView = new MultilineTextView_Vertical(context, null);
					itemView.setMaxlen(field.maxLength);
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					// 回填保存的值
					if (savedInfo != null) {
						itemView.setValue(savedInfo.value);
					} else {
						itemView.setValue(field.defaultValue);
					}
					itemView.setMustinput(field.required ? "1" : "0");
					itemView.setEdit(!field.readOnly);
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (contentSize != -1) itemView.setContentSize(contentSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					if (contentColor != -1) itemView.setContentColor(contentColor);
					v.addView(itemView, itemParams);
				} else if ("4".equals(field.controlType)) {
					// 选择框
					if ("3".equals(field.dataType)|| "5".equals(field.dataType)) {
						// 单选
						SingleSelectViewNew_vertical itemView = new SingleSelectViewNew_vertical(context, null,true);
						itemView.setCode(field.code);
						itemView.setLabel(field.label);
						itemView.setMustinput(field.required ? "1" : "0");
						itemView.setEnabled(!field.readOnly);
						itemView.setValueItems(field.options);
						// 回填保存的值
						if (savedInfo != null) {
							if (!CommonUtils.isEmpty(savedInfo.value)) {
								itemView.setSelectedItem(new SelectableItem(savedInfo.value, savedInfo.value));
							}
						} else if (!CommonUtils.isEmpty(field.defaultValue)) {
							itemView.setSelectedItem(new SelectableItem(field.defaultValue, field.defaultValue));
						}
						itemView.setShowClear(true);
						if (labelSize != -1) itemView.setLabelSize(labelSize);
						if (contentSize != -1) itemView.setContentSize(contentSize);
						if (labelColor != -1) itemView.setLabelColor(labelColor);
						if (contentColor != -1) itemView.setContentColor(contentColor);
						v.addView(itemView, itemParams);
					} else if ("4".equals(field.dataType)) {
						// 多选
						MultSelectViewNew_vertical itemView = new MultSelectViewNew_vertical(context, null , true);
						itemView.setCode(field.code);
						itemView.setLabel(field.label);
						itemView.setMustinput(field.required ? "1" : "0");
						itemView.setEnabled(!field.readOnly);
						// The same "#" separator is used in the split below, so a saved "a#b"
						// selects the two items "a" and "b".
						itemView.setSeparate("#");
						itemView.setValueItems(field.options);
						// 回填保存的值
						List<SelectableItem> savedItems = null;
						if (savedInfo != null) {
							if (!CommonUtils.isEmpty(savedInfo.value)) {
								savedItems = new ArrayList<SelectableItem>();
								// String.split drops trailing empty parts, so "a#b#" also yields
								// just "a" and "b".
								String[] vals = savedInfo.value.split("#");
								for (int z = 0; z < vals.length; z++) {
									savedItems.add(new SelectableItem(vals[z], vals[z]));
								}
							}
						} else if (!CommonUtils.isEmpty(field.defaultValue)) {
							savedItems = new ArrayList<SelectableItem>();
							String[] vals = field.defaultValue.split("#");
							for (int z = 0; z < vals.length; z++) {
								savedItems.add(new SelectableItem(vals[z], vals[z]));
							}
						}
						// Stays null when there is no saved value and no default, and null is what
						// the widget receives.
						itemView.setSelectedItems(savedItems);
						itemView.setShowClear(true);
						if (labelSize != -1) itemView.setLabelSize(labelSize);
						if (contentSize != -1) itemView.setContentSize(contentSize);
						if (labelColor != -1) itemView.setLabelColor(labelColor);
						if (contentColor != -1) itemView.setContentColor(contentColor);
						v.addView(itemView, itemParams);
					}
				} else if ("5".equals(field.controlType)) {
					// 日期框
					DateViewHasClear_vertical itemView = new DateViewHasClear_vertical(context, null);
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					itemView.setHint(context.getString(R.string.pleaseSelect));
					// Data type "6" gives type 0 with the date pattern, "7" gives type 1 with
					// "HH:mm", and "20" gives type 2 with date plus minutes; any other data type
					// keeps the date pattern and never calls setType.
					String format = "yyyy-MM-dd";
					if ("6".equals(field.dataType)) {
						itemView.setType(0);
						format = "yyyy-MM-dd";
					} else if ("7".equals(field.dataType)) {
						itemView.setType(1);
						format = "HH:mm";
					} else if ("20".equals(field.dataType)) {
						itemView.setType(2);
						format = "yyyy-MM-dd HH:mm";
					}
					// 回填保存的值
					if (savedInfo != null) {
						itemView.setValue(savedInfo.value, format);
					} else {
						itemView.setValue(field.defaultValue, format);
					}
					itemView.setMustinput(field.required ? "1" : "0");
					itemView.setEnabled(!field.readOnly);
					// This runs after the saved or default value has been filled in. A read-only
					// date field with no default and no saved value therefore shows the current
					// time in the chosen format.
					if (field.readOnly && CommonUtils.isEmpty(field.defaultValue) && (savedInfo == null || CommonUtils.isEmpty(savedInfo.value))) {
						Calendar now = Calendar.getInstance();
						// SimpleDateFormat uses the device's default time zone and locale; for an
						// "HH:mm" field at 14:05 local time the value becomes "14:05".
						itemView.setValue((new SimpleDateFormat(format)).format(now.getTime()));
					}
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (contentSize != -1) itemView.setContentSize(contentSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					if (contentColor != -1) itemView.setContentColor(contentColor);
					v.addView(itemView, itemParams);
				} else if ("6".equals(field.controlType)) {
					// 图片
					ImagePreview_Vertical itemView = new ImagePreview_Vertical(context, null);
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					itemView.setMustinput(field.required ? "1" : "0");
					itemView.setEnabled(!field.readOnly);
					// A missing or non-numeric maxPic or picWidth makes parseInt return its
					// fallback argument, 1024.
					itemView.setMaxPic(CommonUtils.parseInt(field.maxPic, 1024));
					itemView.setPwidth(CommonUtils.parseInt(field.picWidth, 1024));
					itemView.setAllowSelect(field.allowSelect);
					itemView.setCusFormPrefix("");
					// As with the text fields, a saved entry replaces the default even when its
					// value is empty.
					String imgPathsTemp = "";
					if (savedInfo != null) {
						imgPathsTemp = savedInfo.value;
					} else {
						imgPathsTemp = field.defaultValue;
					}
					if (!CommonUtils.isEmpty(imgPathsTemp)) {
						String[] imgPaths = imgPathsTemp.split(",");
						if (imgPaths.length > 0) {
							// Unlike the read-only layout, which uses resolveUrl, URLs here are
							// the view URL with its last segment cut off plus "/" and the relative
							// path; a view URL ending in "/app/view" gives a prefix ending in
							// "/app", and a view URL with no slash makes substring throw.
							String imgPrefixPath = LoginSettings.getInstance().getViewUrl(ExmobiApp.getInstance());
							imgPrefixPath = imgPrefixPath.substring(0, imgPrefixPath.lastIndexOf("/"));
							for (int j = 0; j < imgPaths.length; j++) {
								String imgPath = imgPrefixPath + "/" + imgPaths[j];
								String imgThumbPath = imgPrefixPath + "/" + imgPaths[j];
								// This follows the same "_small" rule as the read-only layout; no
								// localPath is set for these images.
								if (imgThumbPath.lastIndexOf(".") > imgThumbPath.lastIndexOf("/")) {
									imgThumbPath = imgThumbPath.substring(0, imgThumbPath.lastIndexOf(".")) + "_small" + imgThumbPath.substring(imgThumbPath.lastIndexOf("."));
								}
								ImageItem item = new ImageItem();
								item.url = imgPath;
								item.thumbUrl = imgThumbPath;
								itemView.addImage(item);
							}
						}
					}
					// Only the label styling applies to the image, attachment and location
					// widgets; the content size and color are not passed to them.
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					v.addView(itemView, itemParams);
				} else if ("7".equals(field.controlType)) {
					// 附件
					AttachUploadView_vertical itemView = new AttachUploadView_vertical(context, null);
					// A label longer than five characters turns on setVerShow; an empty label
					// counts as length -1 and keeps it off, so "ABCDEF" turns it on and "ABCDE"
					// does not.
					int len = -1;
					if (!CommonUtils.isEmpty(field.label)) {
						len = field.label.length();
					}
					if (len > 5) {
						itemView.setVerShow(true);
					} else {
						itemView.setVerShow(false);
					}
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					itemView.setMustinput(field.required ? "1" : "0");
					itemView.setEnabled(!field.readOnly);
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					v.addView(itemView, itemParams);
				} else if ("8".equals(field.controlType)) {
					// 位置
					LocationView_Vertical itemView = new LocationView_Vertical(context, null);
					itemView.setCode(field.code);
					itemView.setLabel(field.label);
					itemView.setMustinput(field.required ? "1" : "0");
					itemView.setEnabled(!field.readOnly);
					// The clear button is shown only while the location is editable.
					itemView.setShowClear(!field.readOnly);
					if (labelSize != -1) itemView.setLabelSize(labelSize);
					if (labelColor != -1) itemView.setLabelColor(labelColor);
					v.addView(itemView, itemParams);
				} else if ("9".equals(field.controlType)) {
					// Data types "11", "12" and "15" pick the employee, customer and product
					// pickers; any other data type adds no widget.
					if ("11".equals(field.dataType)) {
						// 员工选择
						EmployeeSelectView_Vertical itemView = new EmployeeSelectView_Vertical(context, null);
						// Employee choices are scoped to DataScope.SELF whatever the field
						// settings are.
						itemView.setAclType(OfflineDataManager.DataScope.SELF);
						itemView.setHint(context.getString(R.string.select_emp));
						itemView.setCode(field.code);
						itemView.setLabel(field.label);
						// 回填保存的值
						if (savedInfo != null) {
							itemView.setValue(savedInfo.value);
						} else {
							itemView.setValue(field.defaultValue);
						}
						itemView.setMustinput(field.required ? "1" : "0");
						itemView.setEnabled(!field.readOnly);
						if (labelSize != -1) itemView.setLabelSize(labelSize);
						if (contentSize != -1) itemView.setContentSize(contentSize);
						if (labelColor != -1) itemView.setLabelColor(labelColor);
						if (contentColor != -1) itemView.setContentColor(contentColor);
						v.addView(itemView, itemParams);
					} else if ("12".equals(field.dataType)) {
						// 客户选择
						CustomerSelectView_Vertical itemView = new CustomerSelectView_Vertical(context, null);
						itemView.setCode(field.code);
						itemView.setLabel(field.label);
						// 回填保存的值
						if (savedInfo != null) {
							itemView.setValue(savedInfo.value);
						} else {
							itemView.setValue(field.defaultValue);
						}
						itemView.setMustinput(field.required ? "1" : "0");
						itemView.setEnabled(!field.readOnly);
						if (labelSize != -1) itemView.setLabelSize(labelSize);
						if (contentSize != -1) itemView.setContentSize(contentSize);
						if (labelColor != -1) itemView.setLabelColor(labelColor);
						if (contentColor != -1) itemView.setContentColor(contentColor);
						v.addView(itemView, itemParams);
					} else if ("15".equals(field.dataType)) {
						// 商品选择
						ProductSelectView_vertical itemView = new ProductSelectView_vertical(context, null);
						itemView.setHint(context.getString(R.string.please_select_pd));
						itemView.setCode(field.code);
						itemView.setLabel(field.label);
						// 回填保存的值
						if (savedInfo != null) {
							itemView.setValue(savedInfo.value);
						} else {
							itemView.setValue(field.defaultValue);
						}
						itemView.setMustinput(field.required ? "1" : "0");
						itemView.setEnabled(!field.readOnly);
						if (labelSize != -1) itemView.setLabelSize(labelSize);
						if (contentSize != -1) itemView.setContentSize(contentSize);
						if (labelColor != -1) itemView.setLabelColor(labelColor);
						if (contentColor != -1) itemView.setContentColor(contentColor);
						v.addView(itemView, itemParams);
					}
				}
			}
		}
		// 隐藏最后一个item的下划线
		if (!isShowMustInputFlag && v.getChildCount() > 0) {
			CMCustomView item = (CMCustomView) v.getChildAt(v.getChildCount() - 1);
			item.setBottomLineStatus(false);
		}
		return v;
	}
	
	/**
	 * 保存车辆信息
	 */
	public static void saveCarInfo(NamePair car){
		String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
		ArrayList<KeyValueItem> allSaveItems = new ArrayList<KeyValueItem>();
		// Stored as "id#car#name" under the user-scoped key; loadCarInfo splits on the same
		// "#car#" separator, so a name that contains it cannot be read back.
		KeyValueItem carSaveItem = new KeyValueItem(userId + "cx_car_no", car.id + "#car#" + car.name);
		allSaveItems.add(carSaveItem);
		// The save time in milliseconds, which isCarInfoExpired compares against the current
		// clock.
		KeyValueItem carTimeSaveItem = new KeyValueItem(userId + "cx_car_time", System.currentTimeMillis());
		allSaveItems.add(carTimeSaveItem);
		AppHelper.saveAll(ExmobiApp.getInstance(), allSaveItems);
	}
	
	/**
	 * 请求车销数据
	 */
	public static void loadCarData(CarSaleCallback callback){
		// onStart runs synchronously on the caller's thread before the request is built; the
		// callback, even if null, goes on to UpdateHandler, and what happens next is up to that
		// handler and RequestThread.
		if (callback != null) callback.onStart();
		String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		CarSaleRequest carSaleRequest = new CarSaleRequest(token);
		RequestThread requestThread;
		requestThread = new RequestThread(new UpdateHandler(callback), carSaleRequest);
		requestThread.start();
	}
	
	/**
	 * loadCarData itself fires onStart; the other three methods are left to the UpdateHandler that
	 * receives this callback.
	 */
	public static interface CarSaleCallback {
		/**
		 * 请求开始
		 */
		public void onStart();
		/**
		 * 请求异常
		 */
		public void onError(String errMsg);
		/**
		 * 请求成功
		 */
		public void onSuccess();
		/**
		 * 请求结束
		 */
		public void onFinish();
	}
	
	/**
	 * 保存所有车库仓库信息
	 */
	public static void saveWarehouses(List<ChoiceItem> allWarehouseList){
		// Each warehouse is encoded as "id#wh#name#wh#type#wh#code", and warehouses are joined by
		// "#,#", e.g. "1#wh#A#wh#t#wh#c1#,#2#wh#B#wh#t#wh#c2"; a null or empty list stores "".
		String warehouseListStr = "";
		if (allWarehouseList != null) {
			for (int i = 0; i < allWarehouseList.size(); i++) {
				warehouseListStr += (i==0?"":"#,#") + allWarehouseList.get(i).id+ "#wh#"+ allWarehouseList.get(i).name+ "#wh#"+ allWarehouseList.get(i).type+ "#wh#"+ allWarehouseList.get(i).code;
			}
		}
		String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
		ArrayList<KeyValueItem> allSaveItems = new ArrayList<KeyValueItem>();
		KeyValueItem warehouseSaveItem = new KeyValueItem(userId + "cx_warehouse", warehouseListStr);
		allSaveItems.add(warehouseSaveItem);
		// This timestamp is written alongside the list in the same saveAll batch, so the list and
		// its time are stored together.
		KeyValueItem warehouseTimeSaveItem = new KeyValueItem(userId + "cx_warehouse_time", System.currentTimeMillis());
		allSaveItems.add(warehouseTimeSaveItem);
		AppHelper.saveAll(ExmobiApp.getInstance(), allSaveItems);
	}
	
	/**
	 * 车账退货是否可销售
	 */
	public static boolean isCarReturnCanSale(){
		boolean isCarReturnCanSale = false;
		// The flag is true only for the exact string "true", so "TRUE" or "1" read as false; a
		// missing group or key keeps the default false. The other switch getters below follow the
		// same pattern.
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isEsssCarReturnCanSale")) {
			isCarReturnCanSale = "true".equals(param.get("isEsssCarReturnCanSale"));
		}
		return isCarReturnCanSale;
	}
	/**
	 * 车账调拨是否可销售
	 */
	public static boolean isCarChangeCanSale(){
		boolean isCarChangeCanSale = false;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isEsssCarChangeCanSale")) {
			isCarChangeCanSale = "true".equals(param.get("isEsssCarChangeCanSale"));
		}
		return isCarChangeCanSale;
	}
	/**
	 * 车账销售单开单是否可以改价
	 */
	public static boolean isCarSalePriceModifiable(){
		boolean isCarSalePriceModifiable = false;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isEsssCarSalePriceModify")) {
			isCarSalePriceModifiable = "true".equals(param.get("isEsssCarSalePriceModify"));
		}
		return isCarSalePriceModifiable;
	}
	/**
	 * 车账退货是否显示库存
	 */
	public static boolean isThAllowShowStock(){
		boolean isCarSalePriceModifiable = false;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("esss.thAllowShowStock")) {
			isCarSalePriceModifiable = "true".equals(param.get("esss.thAllowShowStock"));
		}
		return isCarSalePriceModifiable;
	}
	/**
	 * 车账退货单开单是否可以改价
	 */
	public static boolean isCarReturnPriceModifiable(){
		boolean isCarReturnPriceModifiable = false;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isEsssCarReturnPriceModify")) {
			isCarReturnPriceModifiable = "true".equals(param.get("isEsssCarReturnPriceModify"));
		}
		return isCarReturnPriceModifiable;
	}
	/**
	 * 读取 isCarSaleAlowShowChg 设置，默认为true
	 */
	public static boolean isCarSaleShowChg(){
		// The default is true, but once the key is present any value other than "true" turns the
		// switch off.
		boolean isCarReturnPriceModifiable = true;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isCarSaleAlowShowChg")) {
			isCarReturnPriceModifiable = "true".equals(param.get("isCarSaleAlowShowChg"));
		}
		return isCarReturnPriceModifiable;
	}
	/**
	 * 读取 isCarSaleAlowShowBack 设置，默认为true
	 */
	public static boolean isCarSaleShowBack(){
		boolean isCarReturnPriceModifiable = true;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isCarSaleAlowShowBack")) {
			isCarReturnPriceModifiable = "true".equals(param.get("isCarSaleAlowShowBack"));
		}
		return isCarReturnPriceModifiable;
	}
	/**
	 * 车账销售单开单是否可以修改金额
	 */
	public static boolean isCarSaleAmountModifiable(){
		boolean isCarSaleAmountModifiable = false;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("isAllowModifyEsssCarSaleAmount")) {
			isCarSaleAmountModifiable = "true".equals(param.get("isAllowModifyEsssCarSaleAmount"));
		}
		return isCarSaleAmountModifiable;
	}
	/**
	 * 车账销售是否允许配送，默认为true
	 */
	public static boolean isCarSaleAllowDist(){
		boolean isCarSaleAllowDist = true;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("esssCarSaleAlowDist")) {
			isCarSaleAllowDist = "true".equals(param.get("esssCarSaleAlowDist"));
		}
		return isCarSaleAllowDist;
	}
	/**
	 * 车账销售单开单是否允许手工添加赠品
	 */
	public static boolean isAllowAddGiftByHand(){
		boolean isCarSaleAllowDist = false;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		// A key that is present but mapped to null reads as false here as well, because get is
		// checked instead of containsKey.
		if (param != null && param.get("esssAllowAddGiftByHand") != null && param.get("esssAllowAddGiftByHand").equals("true")) {
			isCarSaleAllowDist = true;
		}
		return isCarSaleAllowDist;
	}
	/**
	 * 车账单据可作废天数，默认为3天
	 */
	public static long getCarSaleDisableDays(){
		long days = 3;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("esssCarSaleBillAlowDisableDay")) {
			// A non-numeric setting falls back to 3 days, the same as a missing key.
			days = CommonUtils.parseLong(param.get("esssCarSaleBillAlowDisableDay"), 3L);
		}
		return days;
	}
	/**
	 * 车账单据可打印天数，默认为3天
	 */
	public static long getCarSalePrintDays(){
		long days = 3;
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		if (param != null && param.containsKey("esssCarSaleBillAlowPrintDay")) {
			days = CommonUtils.parseLong(param.get("esssCarSaleBillAlowPrintDay"), 3L);
		}
		return days;
	}
	/**
	 * 车账图片url
	 */
	public static String getCarSalePictureUrl(){
		String pictureUrl = "";
		HashMap<String, String> param = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance()).get("esssCarSaleParam");
		// A key that is present but mapped to null returns null rather than "".
		if (param != null && param.containsKey("carSalePictureUrl")) {
			pictureUrl = param.get("carSalePictureUrl");
		}
		return pictureUrl;
	}
	
	/**
	 * 缓存的车辆信息是否过期，为空或超过10分钟即视为过期
	 */
	public static boolean isCarInfoExpired(){
		String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
		String carNo = AppHelper.getString(ExmobiApp.getInstance(), userId + "cx_car_no", "");
		long last = AppHelper.getLong(ExmobiApp.getInstance(), userId + "cx_car_time", 0l);
		// 600000 ms is 10 minutes: saved at t, the car is still fresh at t+600000 and expired at
		// t+600001. A never-saved time of 0 or an empty car string counts as expired at once.
		return TextUtils.isEmpty(carNo) || (System.currentTimeMillis() - last) > 600000;
	}
	/**
	 * 清空车辆信息
	 */
	public static void clearCarInfo(){
		String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
		ArrayList<KeyValueItem> allSaveItems = new ArrayList<KeyValueItem>();
		// An empty car string makes isCarInfoExpired report expired whatever the refreshed
		// timestamp says.
		KeyValueItem carSaveItem = new KeyValueItem(userId + "cx_car_no", "");
		allSaveItems.add(carSaveItem);
		KeyValueItem carTimeSaveItem = new KeyValueItem(userId + "cx_car_time", System.currentTimeMillis());
		allSaveItems.add(carTimeSaveItem);
		AppHelper.saveAll(ExmobiApp.getInstance(), allSaveItems);
	}
	
	/**
	 * 获取已保存的车辆信息
	 */
	public static NamePair loadCarInfo(){
		String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
		String carInfo = AppHelper.getString(ExmobiApp.getInstance(),userId + "cx_car_no", "");
		NamePair result = new NamePair();
		// Exactly two parts are required: "12#car#Van A" gives id "12" and name "Van A"; "" or
		// "12#car#" (the trailing empty part is dropped) gives one part, which leaves the NamePair
		// fields at their initial values.
		String[] temp = carInfo.split("#car#");
		if (temp.length == 2) {
			result.id = temp.length>0?temp[0]:"";
			result.name = temp.length>1?temp[1]:"";
		}
		return result;
	}

	/**
	 * 是否可以作废销售单
	 */
	public static boolean canInvalidSale() {
		// Reads a flag that refreshPermissions stores; it stays false until that flag has been
		// written.
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_invaild_xs", false);
	}

	/**
	 * 是否可以作废车账盘点单
	 */
	public static boolean canInvalidCheck() {
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_invaild_cx_pd", false);
	}
	/**
	 * 是否可以修改配送数量
	 */
	public static boolean canModifyDeliveryCount() {
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_modify_peisong_count", false);
	}
	/**
	 * 是否可以收货
	 */
	public static boolean canReceiveDelivery() {
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_peisong_receive", false);
	}
	/**
	 * 是否可以确认配送数量
	 */
	public static boolean canConfirmDeliveryCount() {
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_confirm_peisong_count", false);
	}
	/**
	 * 是否可以确认待发货物
	 */
	public static boolean canConfirmGoodsDfhw() {
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_confirm_dfhw", false);
	}

	/**
	 * 是否可以打印待发货物
	 */
	public static boolean canPrintDfhw() {
		return AppHelper.getBoolean(ExmobiApp.getInstance(), "is_can_print_dfhw", false);
	}

	public static boolean isProductEnabled() {
		return PriceUtils.isEnabled();
	}

	/**
	 * 根据菜单权限刷新本地保存的权限标记
	 */
	public static void refreshPermissions(){

		// Each menu is looked up by id; when a menu is absent its flags keep whatever was stored
		// before rather than being reset. A present menu sets each flag to whether its operations
		// list contains the named operation.
		AppMenuInfo menuInfo1 = LoginSettings.getInstance().menuItemsById.get("4757945593495314399");
		if (menuInfo1 != null) {
			if (menuInfo1.operations.contains("INVALID")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_invaild_xs", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_invaild_xs", false);
			}
		}
		AppMenuInfo menuInfo2 = LoginSettings.getInstance().menuItemsById.get("7190702675533356666");
		if (menuInfo2 != null) {
			if (menuInfo2.operations.contains("VERIFY")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_invaild_cx_pd", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_invaild_cx_pd", false);
			}
		}

		// This one menu drives three delivery flags, for confirming, modifying and receiving, one
		// for each operation name.
		AppMenuInfo menuInfo3 = LoginSettings.getInstance().menuItemsById.get("7883276706408755360");
		if (menuInfo3 != null) {
			if (menuInfo3.operations.contains("CONFIRM")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_confirm_peisong_count", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_confirm_peisong_count", false);
			}
			if (menuInfo3.operations.contains("MODIFY")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_modify_peisong_count", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_modify_peisong_count", false);
			}
			if (menuInfo3.operations.contains("RECEIVE")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_peisong_receive", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_peisong_receive", false);
			}
		}

		// This menu drives three flags for goods waiting to ship: confirm, "HONGC" and print.
		AppMenuInfo menuInfo4 = LoginSettings.getInstance().menuItemsById.get("8343930681334088067");
		if (menuInfo4 != null) {
			if (menuInfo4.operations.contains("CONFIRM")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_confirm_dfhw", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_confirm_dfhw", false);
			}
			if (menuInfo4.operations.contains("HONGC")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_hongc_dfhw", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_hongc_dfhw", false);
			}
			if (menuInfo4.operations.contains("PRINT")) {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_print_dfhw", true);
			} else {
				AppHelper.putBoolean(ExmobiApp.getInstance(), "is_can_print_dfhw", false);
			}
		}

	}

	/** The van's stock as read by the last van-data load (UpdateHandler), for the pickers' 车销库存. */
	public static CarStockResponse carStock;

	/** The id of the user's van as saved by the last van-data load ("" when none). */
	public static String getCarStoreId() {
		// loadCarInfo always returns an object; when the stored text did not split into two parts,
		// id keeps its initial value, and a null id comes back as "".
		NamePair car = loadCarInfo();
		return car == null || car.id == null ? "" : car.id;
	}

	/** Told when van-sale data changed (a sale voided), so open screens can reload. */
	public interface Listener {
		void onChanged();
	}

	/**
	 * A single slot holds one listener at a time.
	 */
	static Listener listener;

	/**
	 * Replaces any earlier listener; passing null empties the slot.
	 */
	public static void setListener(Listener l) {
		listener = l;
	}
}
