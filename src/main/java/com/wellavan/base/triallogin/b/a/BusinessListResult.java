/*
 * Parses the reply to request code 5 into code, message and a list of TrialBusinessInfo entries.
 */
package com.wellavan.base.triallogin.b.a;

import com.wellavan.base.triallogin.b.TrialResult;
import com.wellavan.base.triallogin.model.TrialBusinessInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessListResult extends TrialResult {
	public ArrayList<TrialBusinessInfo> businesses;
	public String code;
	public String message;

	public BusinessListResult() {
		super(5);
		businesses = new ArrayList<TrialBusinessInfo>();
	}

	@Override
	public boolean accepts(String content) {
		try {
			JSONObject resultJson = new JSONObject(content);
			if (resultJson.has("code")) {
				code = resultJson.getString("code");
			}
			
			if (resultJson.has("message")) {
				message = resultJson.getString("message");
			}
			
			// A code of "0" returns at once with an empty list. Any other code, or none at all,
			// reads the data array. Example: {"code":"1","data":[{"name":"A"}]} yields one entry
			// named A, with versionId and icon left unset.
			if("0".equals(code)){
				return true;
			}else{
				JSONArray infoJs = null;
				if (resultJson.has("data")) {
					infoJs = resultJson.getJSONArray("data");
				}
				if(infoJs != null){
					TrialBusinessInfo obj;
					for(int i=0; i<infoJs.length(); i++){
						obj = new TrialBusinessInfo();
						if(infoJs.getJSONObject(i).has("versionid")){
							obj.versionId = infoJs.getJSONObject(i).getString("versionid");
						}
						if(infoJs.getJSONObject(i).has("icon")){
							obj.icon = infoJs.getJSONObject(i).getString("icon");
						}
						if(infoJs.getJSONObject(i).has("name")){
							obj.name = infoJs.getJSONObject(i).getString("name");
						}
						businesses.add(obj);
					}
				}

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when the body or a field fails to parse, e.g. data not being an array.
		// TrialApi then records 1005.
		return false;
	}
}
