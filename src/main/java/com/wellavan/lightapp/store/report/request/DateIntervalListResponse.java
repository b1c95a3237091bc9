/*
 * Turns a JSON reply into a list of StoreItem date intervals. accepts stores the code and message,
 * and only when the code is "1" builds one item per element of the data array. Callers read the
 * public fields after accepts returns.
 */
package com.wellavan.lightapp.store.report.request;

import com.wellavan.lightapp.store.model.StoreItem;
import com.wellavan.lightapp.store.report.ReportResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateIntervalListResponse extends ReportResult {
	
	public String code;
	public String message;
	/**
	 * accepts never clears this list, so a second call on the same object appends to the items
	 * already here.
	 */
	public List<StoreItem> dateIntervals = new ArrayList<StoreItem>();

	public DateIntervalListResponse() {
		super(125);
	}

	@Override
	public boolean accepts(String json) {
		
		boolean result = true;
		try {
			JSONObject obj =new JSONObject(json);
			if(obj.has("code")){
				code  =  obj.getString("code");
				if (obj.has("message")){
					message  =  obj.getString("message");
				}
				if ("1".equalsIgnoreCase(code)){
					if (obj.has("data")){
						JSONArray jarray = obj.getJSONArray("data");
						if (jarray != null){
							for (int i = 0; i < jarray.length(); i++) {
								 JSONObject jservice = jarray.getJSONObject(i);
								 
								 StoreItem item = new StoreItem();
								 // A missing key becomes an empty string rather than leaving the
								 // field null.
								 item.afterDateNum = jservice.has("afterdatenum")? jservice.getString("afterdatenum") : "";
								 item.beforeDateNum = jservice.has("beforedatenum")? jservice.getString("beforedatenum") : "";
								 item.keyId = jservice.has("keyid")? jservice.getString("keyid") : "";
								 item.name = jservice.has("name")? jservice.getString("name") : "";
								 
								 dateIntervals.add(item);
							}
						}
					}
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			// If a parse error happens partway through the array, false is returned but the items
			// added before it stay in the list.
			result = false;
		}
		
		return result;
	}
	
}
