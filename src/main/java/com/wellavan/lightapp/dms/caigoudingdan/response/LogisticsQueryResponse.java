/*
 * Turns the JSON reply of a logistics query into public fields: a result code, a failure message,
 * four header strings and a list of ItemInfo records. parse reads "code" first, and only the value
 * "1" leads into the "data" object; any other code copies "message" instead. It returns false only
 * when "code" is missing or JSON null. A JSONException is printed and does not change the result,
 * so parse still returns true with whatever fields were set before the failure.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.dms.caigoudingdan.model.ItemInfo;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

public class LogisticsQueryResponse extends ApiResponse {
	public String code;			// 1成功  其他失败
	public String message;

	public String logisticsName;
	public String logisticsStatus;
	public String recordTime;
	public String sentNo;
	/**
	 * Created once per instance and only appended to by parse, so parsing twice on one object
	 * keeps the records of both replies.
	 */
	public List<ItemInfo> records = new ArrayList<ItemInfo>();
	
	public LogisticsQueryResponse() {
		super(133);
	}

	@Override
	public boolean parse(String result) {
		
		boolean bool = true;
		
		try {
			JSONObject json = new JSONObject(result);
			if(!json.isNull("code")){
				code = json.getString("code");
				// Only "1" counts as success; any other value, e.g. "0", skips "data" entirely
				// even when it is present.
				if("1".equalsIgnoreCase(code)){
					if (!json.isNull("data")) {
						JSONObject obj = json.getJSONObject("data");
						// Header fields fall back to "" when their key is missing or JSON null,
						// but stay null if "data" itself is absent.
						logisticsName = (!obj.isNull("logistics_name")) ? obj.getString("logistics_name") : "";
						logisticsStatus = (!obj.isNull("logistics_status")) ? obj.getString("logistics_status") : "";
						recordTime = (!obj.isNull("record_time")) ? obj.getString("record_time") : "";
						sentNo = (!obj.isNull("sent_no")) ? obj.getString("sent_no") : "";
						
						JSONArray array = (!obj.isNull("records"))? obj.getJSONArray("records") : null;
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								
								ItemInfo product = new ItemInfo();
								// Each record's keys land in ItemInfo's generic slots:
								// logistics_name in key, logistics_status in name, record_time in
								// code and target_id in value.
								product.key = (!item.isNull("logistics_name")) ? item.getString("logistics_name") : "";
								product.name = (!item.isNull("logistics_status")) ? item.getString("logistics_status") : "";
								product.code = (!item.isNull("record_time")) ? item.getString("record_time") : "";
								product.value = (!item.isNull("target_id")) ? item.getString("target_id") : "";
								records.add(product);
							}
						}
					}
				}
				else if(!json.isNull("message")){
					message = json.getString("message");
				}
			}
			else {
				bool = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bool;
	}

}
