/*
 * Parses a JSON reply that describes extra form fields into two FormField lists: one for the main
 * form and one for detail rows. parseResponse requires a code and fills both lists only when that
 * code is "1"; otherwise it keeps the server message. parseExtInfos turns each array element into
 * a FormField. It maps "1" strings to true, and absent or null values to empty strings or false. A
 * JSON error anywhere makes parseResponse return false.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.chexiao.model.FormField;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

public class FormExtInfoResponse extends ApiResponse{
	public String code;
	public String message;
	
	public List<FormField> mainExtInfos = new ArrayList<FormField>();
	public List<FormField> detailExtInfos = new ArrayList<FormField>();
	
	public FormExtInfoResponse() {
		super(125);
	}
	
	/**
	 * Appends to the given list rather than replacing it, so parsing twice on one instance adds
	 * the fields again. component and extParam are required: if either is missing, getJSONObject
	 * throws and the whole parse fails, but fields appended before the failure stay in the list.
	 */
	private void parseExtInfos(JSONArray array,List<FormField> extInfos	) throws JSONException{
		for(int i = 0;i<array.length();i++) {
			JSONObject subJsonObject = array.getJSONObject(i);
			FormField extInfo = new FormField();
			extInfo.compId = subJsonObject.isNull("compId") ? "":subJsonObject.getString("compId");
			extInfo.type = subJsonObject.isNull("type") ? "":subJsonObject.getString("type");
			extInfo.name = subJsonObject.isNull("name") ? "":subJsonObject.getString("name");
			extInfo.code = subJsonObject.isNull("code") ? "":subJsonObject.getString("code");
			extInfo.isRequired = subJsonObject.isNull("isRequired") ? false : "1".equals((subJsonObject.getString("isRequired")));
			extInfo.isInner = subJsonObject.isNull("isInner") ? false : "1".equals((subJsonObject.getString("isInner")));
			extInfo.isRequired = subJsonObject.isNull("isRequired") ? false : "1".equals((subJsonObject.getString("isRequired")));
			extInfo.readonly = subJsonObject.isNull("readonly") ? false : "1".equals((subJsonObject.getString("readonly")));
			extInfo.sequence = subJsonObject.isNull("sequence") ? "":subJsonObject.getString("sequence");
			extInfo.defaultValue = subJsonObject.isNull("defaultValue") ? "":subJsonObject.getString("defaultValue");
			JSONObject component = subJsonObject.getJSONObject("component");
			extInfo.length = component.isNull("length") ? "":component.getString("length");
			JSONObject extParam = subJsonObject.getJSONObject("extParam");
			String selectItem = extParam.isNull("selectItem") ? "":extParam.getString("selectItem");
			// Options are split on "#", so "A#B" gives the items A/A and B/B. A missing selectItem
			// still produces one option with empty text, because split returns the whole input
			// when there is no match.
			String[] items = selectItem.split("#");
			for(String item : items)  {
				SelectableItem selectableItem = new SelectableItem(item, item);
				extInfo.selectItems.add(selectableItem);
			}
			extInfo.max = extParam.isNull("max") ? "":extParam.getString("max");
			extInfo.selectable = extParam.isNull("selectable") ? false:"1".equals(extParam.getString("selectable"));
			extInfo.pwidth = extParam.isNull("pwidth") ? "":extParam.getString("pwidth");
			extInfos.add(extInfo);
		}
	}
	@Override
	public boolean parseResponse(String strResponse) {
		boolean ok = true;
		
		try {
			JSONObject jsonObject = new JSONObject(strResponse);
			
			// A missing code returns false before either list is touched.
			if (jsonObject.isNull("code")) {
				return false;
			}
			code = jsonObject.getString("code");
			
			if("1".equalsIgnoreCase(code)) {
				if(!jsonObject.isNull("mainExtInfos")) {
					JSONArray array = jsonObject.getJSONArray("mainExtInfos");
					
					if(array != null) {
						parseExtInfos(jsonObject.getJSONArray("mainExtInfos"), mainExtInfos);
					}
					
				}
				if(!jsonObject.isNull("detailExtInfos")) {
					JSONArray array = jsonObject.getJSONArray("detailExtInfos");
					if(array != null) {
						parseExtInfos(jsonObject.getJSONArray("detailExtInfos"), detailExtInfos);
					}
					
				}
			} else {
				if(!jsonObject.isNull("message")) {
					message = jsonObject.getString("message");
				}
			}
			
		} catch (JSONException e) {
			// Only JSONException is caught here, so any other exception thrown while parsing
			// reaches the caller instead of producing false.
			e.printStackTrace();
			ok = false;
		}
		
		return ok;
	}

}
