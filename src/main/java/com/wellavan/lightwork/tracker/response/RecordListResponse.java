/*
 * Parses a paged record-list reply. On code "1" it reads total from data and, when total is
 * positive, rebuilds records from rows through DistanceItem.parse, dropping null items. A failure
 * code stores message and still returns true; bad JSON returns false.
 */
package com.wellavan.lightwork.tracker.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightwork.tracker.model.DistanceItem;

/**
 * 轨迹列表
 *
 */
public class RecordListResponse extends BaseResponse {
	private String message = ""; // 服务器返回说明
	private int total = 0; // 总条目值
	private String code = "0"; // 获取代码, 默认认为是失败

	// 距离
	private ArrayList<DistanceItem> records = new ArrayList<DistanceItem>();
	
	public RecordListResponse() {
		super(101);
	}

	public ArrayList<DistanceItem> getRecords() {
		return records;
	}
	
	@Override
	public boolean parse(String strjson) {
		boolean result = false;
		
		try {
			JSONObject json = new JSONObject(strjson);
			if (json.has("code")) {
				this.code = json.getString("code");

				if ("1".equalsIgnoreCase(this.code)) {
					// 成功
					JSONObject dataJson = null;
					if (json.has("data")) {
						dataJson = json.getJSONObject("data");
					}
					// A success reply without data or total returns false, unlike the failure
					// branch.
					if (dataJson != null && dataJson.has("total")) {
						this.total = dataJson.getInt("total");
						if (this.total > 0) {
							// Cleared only when total is positive, so a zero total keeps earlier
							// records. total and the length of rows are not checked against each
							// other; for example, total 5 with 3 rows yields 3 items.
							this.records.clear();
							if (dataJson.has("rows")) {
								JSONArray jsonArray = dataJson.getJSONArray("rows");
								final int length = jsonArray.length();
									for (int i = 0; i < length; i++) {
										JSONObject object = jsonArray.getJSONObject(i);
										// Items for which DistanceItem.parse returns null are
										// skipped.
										DistanceItem item = DistanceItem.parse(object);
										if (null != item) {
											this.records.add(item);
										}
									}
							}
						}

						result = true;
					}
				} else {
					if (json.has("message")) {
						// 失败
						this.message = json.getString("message");
					}

					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public int getTotal() {
		return total;
	}
}
