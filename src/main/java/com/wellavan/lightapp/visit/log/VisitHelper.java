/*
 * Static helpers for the visit screens. They start background requests, cache per-day visit
 * drafts, put location-range tips into a TextView, and keep small JSON files under
 * PathConstants.customFormDir in step with form data. Record files such as cuxiao_record_data map
 * an id to a record id: the save*Record methods rewrite them, and uploadUnsyncedRecords reads them
 * to decide which local form files are absent and must be requested again. The save*Data and
 * parse*Data pairs write and read the same JSON shapes, so a key renamed in one must be renamed in
 * the other. parseVisitFormData also refills the shared static formulaFields list on every call.
 */
package com.wellavan.lightapp.visit.log;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.assetinspect.model.AssetInspect;
import com.wellavan.lightapp.assetinspect.model.InspectProcessItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.network.api.CommentClickListener;
import com.wellavan.lightapp.promotion.model.Promotion;
import com.wellavan.lightapp.terminalcheck.model.TemplateItem;
import com.wellavan.lightapp.visit.model.CyclePlanGroup;
import com.wellavan.lightapp.visit.model.CyclePlanSection;
import com.wellavan.lightapp.visit.model.ScanFieldItem;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitLineItem;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.request.ImageGridAdapter;
import com.wellavan.lightapp.visit.network.request.RefreshHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every method is static, and the one field is shared by every caller in
 * the process.
 */
public class VisitHelper {
	
	/**
	 * Holds the fields with a non-empty equation formula from the most recent parseVisitFormData
	 * call. That method clears the list first, so it describes only the last parsed form. The list
	 * is public, mutable and not synchronized, and it is empty until a parse has run.
	 */
	public static ArrayList<ScanFieldItem> formulaFields = new ArrayList<ScanFieldItem>();
	/**
	 * 发起更新请求
	 */
	public static void startVisitRequest(Context context, String customerId) {
		// Wraps the login token and customer id in an ImageGridAdapter task and starts it on a
		// RequestThread with a null handler, so this method hands the caller no result and no
		// callback.
		String token = LoginSettings.getInstance()
				.getToken(context);
		ImageGridAdapter requestTask = new ImageGridAdapter(token, customerId);
		RequestThread rt = new RequestThread(null, requestTask);
		rt.start();
	}
	
	/**
	 * 打开字段关联的记录：targetKey 为表单功能id，value 为记录id，targetParam 为标题
	 */
	public static void openDetail(Context context, String targetKey, String targetParam, String value) {
		// Both the form function id and the record id are needed to open a record; if either is
		// empty, nothing starts. targetParam may be empty and is passed on as the title as it is.
		if (TextUtils.isEmpty(targetKey) || TextUtils.isEmpty(value)) {
			return;
		}
		android.content.Intent intent = new android.content.Intent(context, com.wellavan.lightapp.visit.CustomFormActivity.class);
		intent.putExtra("funcid", targetKey);
		intent.putExtra("funcname", targetParam);
		intent.putExtra("id", value);
		context.startActivity(intent);
	}

	/*
	 * 保存老化拜访临时数据
	 */
	public static void saveSeniorVisitCache(Context context, String userId, String visitTime, String data) {
		// Same as the five-argument form, with an empty snapshot name stored as the extra.
		saveSeniorVisitCache(context, userId, visitTime, data, "");
	}
	
	/*
	 * 保存老化拜访临时数据
	 */
	public static void saveSeniorVisitCache(Context context, String userId, String visitTime, String data, String snapName) {
		SeniorVisitCacheRecord seniorVisitCacheRecord = new SeniorVisitCacheRecord();
		// The day of the year goes into both the key and the state. The same user and visitTime
		// saved on different days give separate keys, and a second save on the same day reuses the
		// key; whether it replaces the first record is up to saveRecord. Day numbers restart each
		// year, so day 45 of two years gives the same key.
		final int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR); 
		seniorVisitCacheRecord.setKey(String.format("%s_%s_%s", userId, visitTime, String.valueOf(day)));
		seniorVisitCacheRecord.setOwner(userId);
		// visitTime must not be null, since contains is called on it. It may hold a customer id
		// and a time joined by a bar. For user u1, visitTime c9|08:30 and day 45, the key is
		// u1_c9|08:30_45, the customer id is c9 and the time is 08:30. Only the first bar splits
		// the value, so later bars stay in the time. Without a bar, the whole value is the
		// customer id and the time is empty.
		if (visitTime.contains("|")) {
			seniorVisitCacheRecord.setCustomerId(visitTime.substring(0, visitTime.indexOf("|")));
			seniorVisitCacheRecord.setTime(visitTime.substring(visitTime.indexOf("|") + 1));
		} else {
			seniorVisitCacheRecord.setCustomerId(visitTime);
			seniorVisitCacheRecord.setTime("");
		}
		seniorVisitCacheRecord.setValue(data);
		seniorVisitCacheRecord.setExtra(snapName);
		seniorVisitCacheRecord.setState(String.valueOf(day));
		SeniorVisitCacheManager.getInstance(context).saveRecord(seniorVisitCacheRecord);
	}
	
	/**
	 * 应用于返回值就剧照值为是否进入范围的处理
	 * */
	public static void setLocationTip(TextView tvTip, SeniorVisitInfo info, boolean isStart, boolean hasLine) {
		// Ends in the six-argument form with useOther false and showType false, so the tip uses
		// the arrive or leave fields and the generic wording.
		setLocationTip(tvTip, info, isStart, hasLine, false);
	}
	
	public static void setLocationTip(TextView tvTip, SeniorVisitInfo info, boolean isStart, boolean hasLine, boolean displayDistance) {
		// Passes displayDistance into the useOther slot of the six-argument form, so true here
		// makes the tip read the other* fields of info. showType is always false on this path.
		setLocationTip(tvTip, info, isStart, hasLine, displayDistance, false);
	}
	
	/**
	 * Fills tvTip from one of three cases. A parsed non-negative distance becomes an in-range or
	 * out-of-range message against the configured limit. Otherwise, if the customer has no valid
	 * coordinate but a device location string is present, a no-mark message naming the device-side
	 * address is shown. Otherwise a location-failure text is shown. isStart picks the arrive
	 * fields over the leave fields, and with showType it also picks arrive- or leave-specific
	 * wording. hasLine underlines the distance message and picks between paired no-mark resources.
	 */
	public static void setLocationTip(TextView tvTip, SeniorVisitInfo info, boolean isStart, boolean hasLine, boolean useOther, boolean showType) {
		// getParamMap must return a map here, because get is called on it directly; the senorvisit
		// group inside it may be absent, in which case dis stays empty.
		HashMap<String, String> map = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance().getApplicationContext()).get("senorvisit");
		String dis = "";
		String distance = "";
		int maxDistance = 2000;
		String tip = "";
		String name = "";
		boolean noCoor = true;
		if (map != null) {
			dis = map.get("cust_visit_position_distance");
		}
		// The limit in meters comes from cust_visit_position_distance, with 2000 given as the
		// fallback when it is missing or does not parse.
		maxDistance = CommonUtils.parseIntOr(dis, 2000);
		if (useOther) {
			distance = info.otherDistance;
			tip = info.otherLocation;
			name = info.otherAddress;
			// In both branches, noCoor is true exactly when the selected location string is
			// non-empty; it gates the no-mark messages below.
			noCoor = TextUtils.isEmpty(info.otherLocation) ? false : true;
		} else {
			distance = isStart ? info.arriveDistance : info.leaveDistance;
			tip = isStart ? info.arriveLocation : info.leaveLocation;
			name = isStart ? info.arriveAddress : info.leaveAddress;
			noCoor = isStart ? (TextUtils.isEmpty(info.arriveLocation) ? false : true) : (TextUtils.isEmpty(info.leaveLocation) ? false : true);
		}
		// -1 is given as the fallback, so an empty, unparsable or negative distance falls to the
		// else branch. A distance of 0 counts as present and in range.
		float fDistance = CommonUtils.parseFloatOr(distance, -1);
		if (!TextUtils.isEmpty(distance) && fDistance >= 0) {
			tvTip.setVisibility(View.VISIBLE);
			String result = "";
			// Only values strictly above the limit are out of range: with a limit of 2000, a
			// distance of 2000 is in range and 2000.5 is not.
			if (fDistance > maxDistance) {
				if (showType) {
					// The limit is shown in the km resource when it is at least 1000 and in the
					// meter resource otherwise, using integer division. 2000 shows as 2 km, 1500
					// as 1 km (the fraction is dropped), and 800 as 800 meters.
					result = isStart ? String.format(ExmobiApp.getInstance().getString(R.string.location_tips_3), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter) : ExmobiApp.getInstance().getString(R.string.km))) : 
					String.format(ExmobiApp.getInstance().getString(R.string.location_tips_5), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter) : ExmobiApp.getInstance().getString(R.string.km)));
				} else {
					result = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_1), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter) : ExmobiApp.getInstance().getString(R.string.km)));
				}
				// rgb(245,71,0) is used for out-of-range and every error tip; rgb(37,144,249) is
				// used only for in-range tips.
				tvTip.setTextColor(Color.rgb(245, 71, 0));
			} else {
				if (showType) {
					// In-range messages use the meter_in and km_in resources instead of meter and
					// km, with the same unit choice by integer division.
					result = isStart ? String.format(ExmobiApp.getInstance().getString(R.string.location_tips_4), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter_in) : ExmobiApp.getInstance().getString(R.string.km_in))) :
					String.format(ExmobiApp.getInstance().getString(R.string.location_tips_6), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter_in) : ExmobiApp.getInstance().getString(R.string.km_in)));
				} else {
					result = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_2), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter_in) : ExmobiApp.getInstance().getString(R.string.km_in)));
				}
				tvTip.setTextColor(Color.rgb(37, 144, 249));
			}
			
			// The underline comes from wrapping the finished message in u tags and parsing it as
			// HTML. Without hasLine the message is set as plain text.
			if (hasLine) {
				tvTip.setText(Html.fromHtml("<u>" + result + "</u>"));
			} else {
				tvTip.setText(result);
			}
		} else {
			// Reached when there is no usable distance. Unlike the distance branch, this branch
			// never changes visibility, so tvTip stays shown or hidden as the caller left it.
			if (!isValidLocation(info.customerLocation) && noCoor) {
				// An empty customer location and a present but invalid one, such as 0,0, use
				// different resource sets. Each resource gets the device-side address name through
				// %s formatting.
				if (TextUtils.isEmpty(info.customerLocation)) {
					if (showType) {
						if (isStart) {
							if (hasLine) {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_1), name)));
							} else {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_2), name)));
							}
						} else {
							if (hasLine) {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_3), name)));
							} else {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_4), name)));
							}
						}
					} else {
						if (hasLine) {
							tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_5), name)));
						} else {
							tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_6), name)));
						}
					}
				} else {
					if (showType) {
						if (isStart) {
							if (hasLine) {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_8), name)));
							} else {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_9), name)));
							}
						} else {
							if (hasLine) {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_10), name)));
							} else {
								tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_11), name)));
							}
						}
					} else {
						if (hasLine) {
							tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_12), name)));
						} else {
							tvTip.setText(Html.fromHtml(String.format(ExmobiApp.getInstance().getString(R.string.no_cm_mark_13), name)));
						}
					}
				}
				tvTip.setTextColor(Color.rgb(245, 71, 0));
			} else {
				// Reached when the customer coordinate is valid or the device location string is
				// empty. showType picks the arrive or left failure wording; without it, the
				// generic visit failure text is shown.
				if (showType) {
					if (isStart) {
						tvTip.setText(ExmobiApp.getInstance().getString(R.string.locate_failure_arrive));
					} else {
						tvTip.setText(ExmobiApp.getInstance().getString(R.string.locate_failure_left));
					}
				} else {
					tvTip.setText(ExmobiApp.getInstance().getString(R.string.locate_failure_visit));
				}
				tvTip.setTextColor(Color.rgb(245, 71, 0));
			}
		}
	}
	
	/**
	 * 应用与对于只有distance并且不会改变的情况
	 * @param tvTip
	 * @param distance
	 */
	public static void setDistanceTip(TextView tvTip, String distance) {
		// Uses the same limit lookup and message rules as the non-showType distance path of
		// setLocationTip, but never underlines and never changes visibility.
		HashMap<String, String> map = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance().getApplicationContext()).get("senorvisit");
		String dis = "";
		int maxDistance = 2000;
		if (map != null) {
			dis = map.get("cust_visit_position_distance");
		}
		maxDistance = CommonUtils.parseIntOr(dis, 2000);
		float fDistance = CommonUtils.parseFloatOr(distance, -1);
		// A negative or unparsable distance leaves tvTip untouched, so its previous text and color
		// remain.
		if (fDistance >= 0) {
			String result = "";
			if (fDistance > maxDistance) {
				result = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_1), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter) : ExmobiApp.getInstance().getString(R.string.km)));
				tvTip.setTextColor(Color.rgb(245, 71, 0));
			} else {
				result = String.format(ExmobiApp.getInstance().getString(R.string.location_tips_2), (maxDistance/1000 == 0 ? maxDistance : maxDistance/1000) + "", (maxDistance/1000 == 0 ? ExmobiApp.getInstance().getString(R.string.meter_in) : ExmobiApp.getInstance().getString(R.string.km_in)));
				tvTip.setTextColor(Color.rgb(37, 144, 249));
			}
			tvTip.setText(result);
		}
	}
	/**
	 * 检查本地表单文件是否缺失，缺失时请求更新
	 * */
	public static void uploadUnsyncedRecords(WqBaseActivity activity, String token,
			Handler handler, VisitLineItem lineItem, String customerId, String visitId) {
		// Makes sure the form directory exists before any file in it is read or later written.
		File dir = new File(PathConstants.customFormDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// fc_data is a JSON object from function id to file suffix; a custom form's file is the
		// directory plus the function id plus that suffix. A parse error, or a non-string value
		// failing the cast, stops filling the map and keeps the entries read so far.
		String fcDataStr = FileDownloader.readFile(PathConstants.customFormDir
				+ "fc_data", activity);
		HashMap<String, String> fcDatas = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(fcDataStr);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = String.valueOf(keys.next());
				String value = (String) json.get(key);
				fcDatas.put(key, value);
			}
		} catch (Exception e) {
		}
		// Each buffer collects the ids whose local files are absent, each followed by a comma. The
		// trailing comma is cut off before sending, so a,b, goes out as a,b.
		StringBuffer stockId = new StringBuffer("");
		StringBuffer promotionId = new StringBuffer("");
		StringBuffer assetinspectId = new StringBuffer("");
		StringBuffer terminalcheckId = new StringBuffer("");
		if (lineItem != null && lineItem.functionItems != null) {
			for (int j = 0; j < lineItem.functionItems.size(); j++) {
				VisitLineItem.VisitFunctionItem item = lineItem.functionItems.get(j);
				// The record file is looked up by visitId, and the visit's file is
				// cuxiao_<visitId>_<suffix>. For visitId v1 mapped to r7, the file checked is
				// cuxiao_v1_r7. A missing mapping or a missing file queues this function id.
				if ("8442483074422272451".equals(item.functionId)) { // 促销活动
					String recordStr = FileDownloader.readFile(PathConstants.customFormDir
							+ "cuxiao_record_data", activity);
					HashMap<String, String> records = new HashMap<String, String>();
					try {
						JSONObject json = new JSONObject(recordStr);
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = String.valueOf(keys.next());
							String value = (String) json.get(key);
							records.put(key, value);
						}
					} catch (Exception e) {
					}
					String fcid = records.get(visitId);
					String filePath = PathConstants.customFormDir + String.format("cuxiao_%s_%s", visitId, fcid);
					if (TextUtils.isEmpty(fcid) || !new File(filePath).exists()) { // 没有文件
						promotionId.append(item.functionId);
						promotionId.append(",");
					}
					// cuxiao_fc_data lists more function ids with their suffixes. Each whose file,
					// key followed by value, is absent is also queued under the promotion
					// parameter, so the same id can appear more than once in that list.
					String actiFcStr = FileDownloader.readFile(
							PathConstants.customFormDir + "cuxiao_fc_data", activity);
					try {
						JSONObject json = new JSONObject(actiFcStr);
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = String.valueOf(keys.next());
							String value = (String) json.get(key);
							String filePath2 = PathConstants.customFormDir + key + value;
							if (!new File(filePath2).exists()) {// 没有文件
								promotionId.append(key);
								promotionId.append(",");
							}
						}
					} catch (Exception e) {
					}
				} else if ("7475357552256424114".equals(item.functionId)) { // 资产巡检
					String recordStr = FileDownloader.readFile(PathConstants.customFormDir
							+ "assetinspect_record_data", activity);
					HashMap<String, String> records = new HashMap<String, String>();
					try {
						JSONObject json = new JSONObject(recordStr);
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = String.valueOf(keys.next());
							String value = (String) json.get(key);
							records.put(key, value);
						}
					} catch (Exception e) {
					}
					String fcid = records.get(visitId);
					String filePath = PathConstants.customFormDir + String.format("assetinspect_%s_%s", visitId, fcid);
					if (TextUtils.isEmpty(fcid) || !new File(filePath).exists()) { // 没有文件
						assetinspectId.append(item.functionId);
						assetinspectId.append(",");
					}
					String actiFcStr = FileDownloader.readFile(PathConstants.customFormDir + "assetinspect_fc_data", activity);
					try {
						JSONObject json = new JSONObject(actiFcStr);
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = String.valueOf(keys.next());
							String value = (String) json.get(key);
							String filePath2 = PathConstants.customFormDir + key + value;
							if (!new File(filePath2).exists()) {// 没有文件
								assetinspectId.append(key);
								assetinspectId.append(",");
							}
						}
					} catch (Exception e) {
					}
				} else if ("6005039010798388218".equals(item.functionId)) { // 终端检查
					String recordStr = FileDownloader.readFile(PathConstants.customFormDir
							+ "terminalcheck_record_data", activity);
					HashMap<String, String> records = new HashMap<String, String>();
					try {
						JSONObject json = new JSONObject(recordStr);
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = String.valueOf(keys.next());
							String value = (String) json.get(key);
							records.put(key, value);
						}
					} catch (Exception e) {
					}
					String fcid = records.get(visitId);
					String filePath = PathConstants.customFormDir + String.format("terminal_%s_%s", visitId, fcid);
					if (TextUtils.isEmpty(fcid) || !new File(filePath).exists()) { // 没有文件
						terminalcheckId.append(item.functionId);
						terminalcheckId.append(",");
					}
					String actiFcStr = FileDownloader.readFile(PathConstants.customFormDir + "terminalcheck_fc_data", activity);
					try {
						JSONObject json = new JSONObject(actiFcStr);
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = String.valueOf(keys.next());
							String value = (String) json.get(key);
							String filePath2 = PathConstants.customFormDir + key + value;
							if (!new File(filePath2).exists()) {// 没有文件
								terminalcheckId.append(key);
								terminalcheckId.append(",");
							}
						}
					} catch (Exception e) {
					}
				} else if ("1".equals(item.customFormFlag)) {
					// A function id missing from fc_data gives a null suffix, which string
					// concatenation writes as the text null, so the file looked for is the
					// function id followed by null.
					String fcid = fcDatas.get(item.functionId);
					String filePath = PathConstants.customFormDir + item.functionId + fcid;
					if (!new File(filePath).exists()) { // 没有文件
						stockId.append(item.functionId);
						stockId.append(",");
					}
				}
			}
		}
		// No request is sent when every file is present. Otherwise a progress dialog is shown, and
		// the request runs on a RequestThread that gets the caller's handler; this method does not
		// dismiss the dialog.
		if (stockId.length() > 0 || promotionId.length() > 0 || assetinspectId.length() > 0 || terminalcheckId.length() > 0) {
			activity.showProgressDialog("");
			HashMap<String, String> routeParam = new HashMap<String, String>();
			if (stockId.length() > 0) {
				routeParam.put("condition.funcIds",
						stockId.substring(0, stockId.length() - 1));
			}
			if (promotionId.length() > 0) {
				routeParam.put("condition.dynamic.cuxiaoFunIds",
						promotionId.substring(0, promotionId.length() - 1));
				// condition.visitId is put by each of the three visit-scoped lists with the same
				// value, so repeated puts still leave one entry. condition.customer is always
				// sent.
				routeParam.put("condition.visitId", visitId);
			}
			if (assetinspectId.length() > 0) {
				routeParam.put("condition.dynamic.assetinspectFunIds",
						assetinspectId.substring(0, assetinspectId.length() - 1));
				routeParam.put("condition.visitId", visitId);
			}
			if (terminalcheckId.length() > 0) {
				routeParam.put("condition.dynamic.terminalFunIds",
						terminalcheckId.substring(0, terminalcheckId.length() - 1));
				routeParam.put("condition.visitId", visitId);
			}
			routeParam.put("condition.customer", customerId);
			RefreshHandler rTask = new RefreshHandler(token, routeParam);
			RequestThread rt = new RequestThread(handler, rTask);
			rt.start();
		}
	}
	
	/*
	 * 保存促销活动记录号
	 */
	public static void saveCuxiaoRecord(String activityId, String recordNo) {
		// A read-modify-write of cuxiao_record_data: the existing pairs are loaded, activityId is
		// set to recordNo, and the whole object is written back. It uses the application context,
		// so no activity is needed.
		String recordStr = FileDownloader.readFile(PathConstants.customFormDir
				+ "cuxiao_record_data", ExmobiApp.getInstance().getApplicationContext());
		HashMap<String, String> records = new HashMap<String, String>();
		if (!TextUtils.isEmpty(recordStr)) {
			try {
				JSONObject json = new JSONObject(recordStr);
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = String.valueOf(keys.next());
					String value = (String) json.get(key);
					records.put(key, value);
				}
			} catch (Exception e) {
			}
		}
		// The file is rewritten only when the key is new or its value changed. recordNo must not
		// be null when the key already exists, because equals is called on it.
		if (!records.containsKey(activityId) || !recordNo.equals(records.get(activityId))) {
			JSONObject json = new JSONObject();
			records.put(activityId, recordNo);
			
			Set<Map.Entry<String, String>> entrySet = records.entrySet();

			for (Map.Entry<String, String> entry : entrySet) {
				String key = entry.getKey();
				String keyValue = entry.getValue();
				// Empty keys are dropped, and null or empty values are stored as empty strings.
				// The written file therefore holds only string values, which the (String) casts in
				// the readers expect.
				if (!TextUtils.isEmpty(key)) {
					try {
						if (TextUtils.isEmpty(keyValue)) {
							keyValue = "";
						}
						json.put(key, keyValue);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			FileDownloader.writeFile(PathConstants.customFormDir
					+ "cuxiao_record_data", json.toString());
		}
	}
	
	/*
	 * 根据id重新获取最新的客户信息
	 */
	public static void queryCustomerByIds(String token, String ids, Handler handler) {
		// ids is sent unchanged as condition.ids. The CustomerRequestTask started here gets the
		// caller's handler.
		HashMap<String, String> routeParam = new HashMap<String, String>();
		routeParam.put("condition.ids", ids);
		CommentClickListener tdt = new CommentClickListener(
				token, routeParam);
		CustomerRequestTask rt = new CustomerRequestTask(handler, tdt);
		rt.start();
	}
	
	/**
	 * 检查完毕后更新数据
	 * */
	public static void saveAssetInspectData(String assetId, String formId, String path) {
		// Marks one form of one asset as executed. The file at path is parsed and rebuilt in the
		// same shape. The form whose asset id and form id both match gets is_excuted 1, and every
		// other form keeps its stored flag.
		String data = FileDownloader.readFile(path,
				ExmobiApp.getInstance().getApplicationContext());
		// If the file is missing or fails to parse partway, the list is empty or partial, and the
		// write below keeps only what was parsed.
		ArrayList<AssetInspect> aiList = parseAssetInspectData(data);
		JSONObject object = null;
		JSONArray array = null;
		try {
			object = new JSONObject();
			array = new JSONArray();
			for (int i = 0; i < aiList.size(); i++) {
				AssetInspect ai = aiList.get(i);
				JSONObject obj = new JSONObject();
				obj.put("type_name", ai.typeName);// 资产类型
				obj.put("asset_code", ai.assetCode);// 资产编号
				// The per-asset executed flag is not written; parseAssetInspectData derives it
				// again from the forms.
				obj.put("asset_id", ai.assetId);// 资产id
				
				JSONArray arr = new JSONArray();
				for (int j = 0; j < ai.forms.size(); j++) {
					InspectProcessItem ipi = ai.forms.get(j);
					JSONObject o = new JSONObject();
					o.put("form_id", ipi.formId);// 流程模版id
					o.put("form_name", ipi.formName);// 流程模版名称
					// assetId and formId must not be null, because equals is called on them.
					if (assetId.equals(ai.assetId) && formId.equals(ipi.formId)) {
						o.put("is_excuted", "1");// 是否已执行：1：是，0：否
					} else {
						o.put("is_excuted", ipi.executed);
					}
					arr.put(o);
				}
				obj.put("formlist", arr);
				array.put(obj);
			}
			object.put("assetinspect_data", array);
			FileDownloader.writeFile(path, object.toString());
		} catch (JSONException e) {
		}
	}
	
	/*
	 * 保存促销活动数据
	 * @param promotions: 促销活动数据
	 */
	public static void saveCuxiaoData(ArrayList<Promotion> promotions, String destPath){
		// Writes the cuxiao_data shape that parseCuxiaoData reads, using the same keys, including
		// is_excuted. JSONObject.put drops keys with null values, so those fields come back as the
		// Promotion defaults. A JSONException skips the write and leaves destPath as it was.
		JSONObject object = null;
		JSONArray array = null;
		try {
			object = new JSONObject();
			array = new JSONArray();
			for (int i = 0; i < promotions.size(); i++) {
				Promotion promotion = promotions.get(i);
				JSONObject obj = new JSONObject();
				obj.put("activity_name", promotion.activityName);//促销活动名称
				obj.put("leader_name", promotion.leaderName);//负责人
				obj.put("pics", promotion.pics);//图片地址
				obj.put("activity_id", promotion.activityId);//促销活动id
				obj.put("form_define_id", promotion.formDefineId);//表单id
				obj.put("start_date", promotion.startDate);//开始时间
				obj.put("end_date", promotion.endDate);//结束时间
				obj.put("description", promotion.description);//描述
				obj.put("record_num", promotion.recordNum);//填报编号
				obj.put("record_status", promotion.recordStatus);//填报状态
				obj.put("comment_text", promotion.commentText);//备注
				obj.put("last_record_time", promotion.lastRecordTime);//最新一次填报时间
				obj.put("is_excuted", promotion.isExecuted);//是否已经执行   1：是，0：否
				obj.put("visit_execute_flag", promotion.visitExecuteFlag);//是否已开始拜访后执行：1:是，非1：否
				array.put(obj);
			}
			object.put("cuxiao_data", array);
			FileDownloader.writeFile(destPath, object.toString());
		}catch (JSONException e) {}
	}
	
	// 判断坐标是否有效
	public static boolean isValidLocation(String location) {
		// Accepts exactly two comma-separated numbers, each at least 5 and at most 180. 31.2,121.5
		// passes. 0,0, -33.9,151.2, a single number and three parts all fail. Null, empty and
		// unparsable input count as invalid.
		boolean isValid = false;
		if (!TextUtils.isEmpty(location)) {
			String[] locations = location.split(",");
			if (locations.length == 2) {
				try {
					double latitude = Double.valueOf(locations[0]);
					double longitude = Double.valueOf(locations[1]);

					if (!(latitude < 5) && !(Math.abs(latitude) > 180) && !(longitude < 5)
							&& !(Math.abs(longitude) > 180)) {
						isValid = true;
					}
				} catch (Exception e) {
				}
			}
		}

		return isValid;
	}
	
	/*
	 * 解析促销活动列表数据
	 */
	public static ArrayList<Promotion> parseCuxiaoData(String data) {
		// Items whose visit_execute_flag is 1 come first, then all others, each group in file
		// order: flags 0,1,0,1 give items 2,4,1,3. dataList is filled only after the loop, so any
		// parse error returns an empty list, not a partial one.
		ArrayList<Promotion> dataList = new ArrayList<Promotion>(0);
		
		try {
			JSONObject rootObj  = new JSONObject(data);
			JSONArray array = rootObj.getJSONArray("cuxiao_data");
			ArrayList<Promotion> doList = new ArrayList<Promotion>();
			ArrayList<Promotion> noList = new ArrayList<Promotion>();
			for(int i=0; i<array.length(); i++){
				JSONObject jObject = array.getJSONObject(i);
				Promotion openItem = new Promotion();
				if(jObject.has("activity_name")){
					openItem.activityName = jObject.getString("activity_name"); //促销活动名称
				}
				if(jObject.has("leader_name")){
					openItem.leaderName = jObject.getString("leader_name");//负责人
				}
				if(jObject.has("pics")){
					openItem.pics = jObject.getString("pics");//图片地址
				}
				if(jObject.has("activity_id")){
					openItem.activityId = jObject.getString("activity_id");//促销活动id
				}
				if(jObject.has("form_define_id")){
					openItem.formDefineId = jObject.getString("form_define_id");//表单id
				}
				if(jObject.has("start_date")){
					openItem.startDate = jObject.getString("start_date");//开始时间
				}
				if(jObject.has("end_date")){
					openItem.endDate = jObject.getString("end_date");//结束时间
				}
				if(jObject.has("description")){
					openItem.description = jObject.getString("description");//描述
				}
				if(jObject.has("record_num")){
					openItem.recordNum = jObject.getString("record_num");//填报编号
				}
				if(jObject.has("record_status")){
					openItem.recordStatus = jObject.getString("record_status");//填报状态
				}
				if(jObject.has("comment_text")){
					openItem.commentText = jObject.getString("comment_text");//备注
				}
				if(jObject.has("last_record_time")){
					openItem.lastRecordTime = jObject.getString("last_record_time");//最新一次填报时间
				}
				if(jObject.has("is_excuted")){
					openItem.isExecuted = jObject.getString("is_excuted");//是否已经执行   1：是，0：否
				}
				if(jObject.has("visit_execute_flag")){
					openItem.visitExecuteFlag = jObject.getString("visit_execute_flag");//是否已开始拜访后执行：1:是，非1：否
				}
				if("1".equals(openItem.visitExecuteFlag)){
					doList.add(openItem);
				}else{
					noList.add(openItem);
				}
			}
			dataList.addAll(doList);
			dataList.addAll(noList);
		} catch (Exception e) {
		}
		return dataList;
	}
	
	/*
	 * 保存资产巡检记录号
	 */
	public static void saveAssetInspectRecord(String assetId, String flowId) {
		// The same read-modify-write as saveCuxiaoRecord, on assetinspect_record_data and keyed by
		// assetId. flowId must not be null when the key already exists.
		String recordStr = FileDownloader.readFile(PathConstants.customFormDir
				+ "assetinspect_record_data", ExmobiApp.getInstance().getApplicationContext());
		HashMap<String, String> records = new HashMap<String, String>();
		if (!TextUtils.isEmpty(recordStr)) {
			try {
				JSONObject json = new JSONObject(recordStr);
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = String.valueOf(keys.next());
					String value = (String) json.get(key);
					records.put(key, value);
				}
			} catch (Exception e) {
			}
		}
		if (!records.containsKey(assetId) || !flowId.equals(records.get(assetId))) {
			JSONObject json = new JSONObject();
			records.put(assetId, flowId);
			
			Set<Map.Entry<String, String>> entrySet = records.entrySet();

			for (Map.Entry<String, String> entry : entrySet) {
				String key = entry.getKey();
				String keyValue = entry.getValue();
				if (!TextUtils.isEmpty(key)) {
					try {
						if (TextUtils.isEmpty(keyValue)) {
							keyValue = "";
						}
						json.put(key, keyValue);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			FileDownloader.writeFile(PathConstants.customFormDir
					+ "assetinspect_record_data", json.toString());
		}
	}
	
	/*
	 * 保存终端检查数据
	 */
	public static void saveTerminalData(ArrayList<TemplateItem> templates, String destPath) {
		// Writes templates under terminal_data with the keys parseTerminalData reads. Null fields
		// are dropped by JSONObject.put and come back as the TemplateItem defaults. A
		// JSONException skips the write.
		JSONObject object = null;
		JSONArray array = null;
		try {
			object = new JSONObject();
			array = new JSONArray();
			for (int i = 0; i < templates.size(); i++) {
				TemplateItem item = templates.get(i);
				JSONObject obj = new JSONObject();
				obj.put("template_id", item.templateId);// 终端检查模板ID
				obj.put("template_name", item.templateName);// 终端检查模版名称
				obj.put("form_id", item.formId);// 终端检查表单ID
				obj.put("is_excuted", item.executed);// 是否已执行：1 是 0 否
				array.put(obj);
			}
			object.put("terminal_data", array);
			FileDownloader.writeFile(destPath, object.toString());
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Parses the assetinspect_data array into assets with their formlist forms. Each asset is
	 * appended as soon as it is built, so a malformed entry ends parsing and returns only the
	 * assets before it. A missing or unparsable input gives an empty list.
	 */
	public static ArrayList<AssetInspect> parseAssetInspectData(String data) {
		ArrayList<AssetInspect> aiList = new ArrayList<AssetInspect>(0);
		try {
			JSONObject rootObj = new JSONObject(data);
			JSONArray array = rootObj.getJSONArray("assetinspect_data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);

				AssetInspect ai = new AssetInspect();
				if (jObject.has("type_name")) {
					ai.typeName = jObject.getString("type_name");//资产类型名称
				}
				if (jObject.has("asset_code")) {
					ai.assetCode = jObject.getString("asset_code");//资产唯一编号
				}
				if (jObject.has("asset_id")) {
					ai.assetId = jObject.getString("asset_id");//资产Id
				}

				if (jObject.has("formlist")) {// 流程模版
					JSONArray ftArray = jObject.getJSONArray("formlist");
					boolean isExcuted = false;
					for (int j = 0; j < ftArray.length(); j++) {
						InspectProcessItem ipi = new InspectProcessItem();
						JSONObject object = ftArray.getJSONObject(j);
						if (object.has("form_id")) {
							ipi.formId = object.getString("form_id");//流程模版ID
						}
						if (object.has("form_name")) {
							ipi.formName = object.getString("form_name");//流程模版名称
						}
						if (object.has("is_excuted")) {
							ipi.executed = object.getString("is_excuted");//是否已执行：1：是，0：否
							// Any executed form marks the whole asset: forms flagged 0,1 set the
							// asset to 1, while 0,0 leave it at the AssetInspect default.
							if ("1".equals(ipi.executed)) {
								isExcuted = true;
							}
						}
						ai.forms.add(ipi);
					}
					if(isExcuted){
						ai.executed = "1";
					}
				}

				aiList.add(ai);
			}
		} catch (Exception e) {
		}
		return aiList;
	}
	
	/*
	 * 保存终端检查记录号
	 */
	public static void saveTerminalCheckRecord(String templateId, String fcid) {
		// The same read-modify-write as saveCuxiaoRecord, on terminalcheck_record_data and keyed
		// by templateId. fcid must not be null when the key already exists.
		String recordStr = FileDownloader.readFile(PathConstants.customFormDir
				+ "terminalcheck_record_data", ExmobiApp.getInstance().getApplicationContext());
		HashMap<String, String> records = new HashMap<String, String>();
		if (!TextUtils.isEmpty(recordStr)) {
			try {
				JSONObject json = new JSONObject(recordStr);
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = String.valueOf(keys.next());
					String value = (String) json.get(key);
					records.put(key, value);
				}
			} catch (Exception e) {
			}
		}
		if (!records.containsKey(templateId) || !fcid.equals(records.get(templateId))) {
			JSONObject json = new JSONObject();
			records.put(templateId, fcid);
			
			Set<Map.Entry<String, String>> entrySet = records.entrySet();

			for (Map.Entry<String, String> entry : entrySet) {
				String key = entry.getKey();
				String keyValue = entry.getValue();
				if (!TextUtils.isEmpty(key)) {
					try {
						if (TextUtils.isEmpty(keyValue)) {
							keyValue = "";
						}
						json.put(key, keyValue);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			FileDownloader.writeFile(PathConstants.customFormDir
					+ "terminalcheck_record_data", json.toString());
		}
	}
	
	/**
	 * Reads terminal_data entries into TemplateItems in file order. Absent keys leave the
	 * defaults, and an error returns the items parsed before it.
	 */
	public static ArrayList<TemplateItem> parseTerminalData(String data) {
		ArrayList<TemplateItem> tmList = new ArrayList<TemplateItem>(0);
		try {
			JSONObject rootObj = new JSONObject(data);
			JSONArray array = rootObj.getJSONArray("terminal_data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);

				TemplateItem ti = new TemplateItem();
				if (jObject.has("template_id")) {
					ti.templateId = jObject.getString("template_id");//模板id
				}
				if (jObject.has("template_name")) {
					ti.templateName = jObject.getString("template_name");//模板名称
				}
				if (jObject.has("form_id")) {
					ti.formId = jObject.getString("form_id");//表单id
				}
				if (jObject.has("is_excuted")) {
					ti.executed = jObject.getString("is_excuted");//是否执行
				}

				tmList.add(ti);
			}
		} catch (Exception e) {
		}
		return tmList;
	}
	
	/*
	 * 解析表单信息
	 */
	public static ArrayList<CyclePlanGroup> parseVisitFormData(String formStr) {
		// Expects data to be an array of groups. Each group's fields is an array of rows, and each
		// row is an array of field objects; each row becomes one CyclePlanSection in
		// group.sections, in order.
		ArrayList<CyclePlanGroup> list = new ArrayList<CyclePlanGroup>(0);
		// Cleared before parsing, so afterwards formulaFields holds only this form's formula
		// fields, in document order.
		formulaFields.clear();
		try {
			JSONObject jsonObject = new JSONObject(formStr);
			JSONArray jArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject groupObject = jArray.getJSONObject(i);
				
				CyclePlanGroup group = new CyclePlanGroup();
				if (groupObject.has("code")) {
					group.code = groupObject.getString("code");	//分组code
				}
				if (groupObject.has("name")) {
					group.name = groupObject.getString("name");	//分组名称
				}
				if (groupObject.has("type")) {
					group.type = groupObject.getString("type");	//分组类型
				}
				if (groupObject.has("id")) {
					group.id = groupObject.getString("id");	//分组id
				}
				
				if (groupObject.has("fields")) {
					JSONArray fArray = groupObject.getJSONArray("fields");
					for (int j = 0; j < fArray.length(); j++) {
						JSONArray array = fArray.getJSONArray(j);
						
						CyclePlanSection cs = new CyclePlanSection();
						
						for (int k = 0; k < array.length(); k++) {
							JSONObject fieldObject = array.getJSONObject(k);
							
							ScanFieldItem field = new ScanFieldItem();
							if (fieldObject.has("code")) {
								field.code = fieldObject.getString("code");	//字段code
							}
							if (fieldObject.has("label")) {
								field.label = fieldObject.getString("label");	//字段标签
							}
							if (fieldObject.has("type")) {
								field.type = fieldObject.getString("type");	//字段类型
							}
							if (fieldObject.has("required")) {
								field.required = fieldObject.getString("required");	//是否必填
							}
							if (fieldObject.has("checkType")) {
								field.checkType = fieldObject.getString("checkType");	//校验类型
							}
							if (fieldObject.has("selectItem")) {
								field.selectItem = fieldObject.getString("selectItem");	//选项数据
							}
							if (fieldObject.has("readonly")) {
								field.readonly = fieldObject.getString("readonly");	//是否只读
							}
							if (fieldObject.has("isShow")) {
								field.isShow = fieldObject.getString("isShow");	//是否显示
							}
							if (fieldObject.has("aclType")) {
								field.aclType = fieldObject.getString("aclType");	//权限类型
							}
							if (fieldObject.has("value")) {
								field.value = fieldObject.getString("value");	//字段初始值
							}
							if (fieldObject.has("displayValue")) {
								field.displayValue = fieldObject.getString("displayValue");	//字段显示值
							}
							if (fieldObject.has("refFunction")) {
								field.refFunction = fieldObject.getString("refFunction");	//参照功能id
							}
							if (fieldObject.has("precision")) {
								field.precision = fieldObject.getString("precision");	//精度
							}
							if (fieldObject.has("equation")) {
								JSONObject equationObject = fieldObject.getJSONObject("equation");
								if (equationObject.has("code")) {
									field.equationCode = equationObject.getString("code");	//字段code
								}
								if (equationObject.has("fx")) {
									field.equationFx = equationObject.getString("fx");	//计算公式
								}
							}
							if (fieldObject.has("selectOption")) {
								JSONArray soArray = fieldObject.getJSONArray("selectOption");
								for (int n = 0; n < soArray.length(); n++) {
									JSONObject obj = soArray.getJSONObject(n);
									// Each option maps its key to a number. A missing or
									// unparsable value is given 0 as the fallback, and a missing
									// key becomes an empty string through optString.
									field.selectOptions.put(obj.optString("key"), CommonUtils.parseDoubleOr(obj.optString("value"), 0));
								}
							}
							
							if (fieldObject.has("describe")) {
								field.describe = fieldObject.getString("describe");	//字段描述
							}
							if (fieldObject.has("describePictures")) {
								field.describePictures = fieldObject.getString("describePictures");	//字段描述图片
							}
							if (fieldObject.has("isPK")) {
								field.isPK = fieldObject.getString("isPK");
							}
							
							if (fieldObject.has("defaultValue")) {
								field.defaultValue = fieldObject.getString("defaultValue");	//字段默认值
							}
							
							// Only the five listed parameter keys are copied into field.params;
							// any other key in params is ignored.
							if (fieldObject.has("params")) {
								JSONObject paramObject = fieldObject.getJSONObject("params");
								if (paramObject.has("maxsize")) {
									field.params.put("maxsize", paramObject.getString("maxsize"));	//照片张数
								}
								if (paramObject.has("pwidth")) {
									field.params.put("pwidth", paramObject.getString("pwidth"));	//最大宽度
								}
								if (paramObject.has("uploadDir")) {
									field.params.put("uploadDir", paramObject.getString("uploadDir"));
								}
								if (paramObject.has("is_chooses_from_album")) {
									field.params.put("is_chooses_from_album", paramObject.getString("is_chooses_from_album"));	//是否相册
								}
								if (paramObject.has("isAddWaterMark")) {
									field.params.put("isAddWaterMark", paramObject.getString("isAddWaterMark"));
								}
							}
								// The field joins its row before the formula check, so a formula
								// field sits both in its section and in formulaFields as the same
								// object.
								cs.customers.add(field);
							
							if (!TextUtils.isEmpty(field.equationFx)) { //有公式
								formulaFields.add(field);
							}
						}
						group.sections.add(cs);
					}
				}
				// A group is added only after all its rows parse. An error inside a group drops
				// that group and stops parsing, but formula fields already read from it stay in
				// formulaFields.
				list.add(group);
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/*
	 * 是否有签到权限
	 */
	public static boolean hasMarkFunction(String functionType) {
		// Maps functionType to one of three fixed menu ids by substring, checked in the order 1,
		// 3, 2: a type of 23 takes the 3 case and 12 takes the 1 case. The visible menus are
		// searched before the hidden ones. Null, or a type with none of these digits, returns
		// false.
		AppMenuInfo menuInfo = null;
		if (functionType != null && functionType.contains("1")) {
			menuInfo = LoginSettings.getInstance().menuItemsById.get("8477006589065580123");
			if (menuInfo == null) {
				menuInfo = LoginSettings.getInstance().hiddenMenuItems.get("8477006589065580123");
			}
		} else if (functionType != null && functionType.contains("3")) {
			menuInfo = LoginSettings.getInstance().menuItemsById.get("7772420501566430058");
			if (menuInfo == null) {
				menuInfo = LoginSettings.getInstance().hiddenMenuItems.get("7772420501566430058");
			}
		} else if (functionType != null && functionType.contains("2")) {
			menuInfo = LoginSettings.getInstance().menuItemsById.get("5843724260954865680");
			if (menuInfo == null) {
				menuInfo = LoginSettings.getInstance().hiddenMenuItems.get("5843724260954865680");
			}
		}
		if (menuInfo != null) {
			// Returns true only when the menu found has the MARK operation; a menu found without
			// it returns false, the same as no menu.
			if (menuInfo.operations.contains("MARK")) {
				return true;
			}
		}
		return false;
	}
}
