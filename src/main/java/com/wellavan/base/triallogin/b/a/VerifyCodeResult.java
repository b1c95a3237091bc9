/*
 * Parses the reply to request code 1, which QuickVerifyCodeRequest sends, into code, message and
 * the binding, clue, used and key id fields of its data object.
 */
package com.wellavan.base.triallogin.b.a;

import org.json.JSONObject;

import com.wellavan.base.triallogin.b.TrialResult;

public class VerifyCodeResult extends TrialResult {
	//data
	public String mobileBinding;
	public String clueId;
	public String isUsed;
	public String keyId;
	//其它
	public String code;
	public String message;

	public VerifyCodeResult() {
		super(1);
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
			
			// A code of "0" returns true without reading any data fields. Any other or missing
			// code reads the data object and leaves absent keys null. A body that is not JSON
			// returns false.
			if("0".equals(code)){
				return true;
			}else{
				JSONObject infoJs = null;
				if (resultJson.has("data")) {
					infoJs = resultJson.getJSONObject("data");
				}
				
				if(infoJs != null){
					if(infoJs.has("mobileBinding")){
						mobileBinding = infoJs.getString("mobileBinding");
					}
					
					if(infoJs.has("clueId")){
						clueId = infoJs.getString("clueId");
					}
					
					if(infoJs.has("isUsed")){
						isUsed = infoJs.getString("isUsed");
					}
					
					if(infoJs.has("keyid")){
						keyId = infoJs.getString("keyid");
					}
				}
				
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
