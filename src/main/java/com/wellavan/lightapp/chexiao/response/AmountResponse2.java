/*
 * Parses a balance reply. Code "1" stores amount, which defaults to "0" when absent; other codes
 * keep the server message. Empty input, a missing code or a JSON error returns false.
 */
package com.wellavan.lightapp.chexiao.response;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountResponse2 extends ApiResponse{
	public String code;
	public String message;
	public String amount;
	
	public AmountResponse2(){
		super(119);
	}

	@Override
	public boolean accepts(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				
				if (!jsonObject.isNull("code")) {
					code = jsonObject.getString("code");
					if("1".equalsIgnoreCase(code)){
						amount = jsonObject.isNull("amount") ? "0" : jsonObject.getString("amount");
					}else {
						if (!jsonObject.isNull("message")) {
							message = jsonObject.getString("message");
							// A message that is present but blank is replaced by the app's
							// connect_timeout string. An absent message leaves the field null.
							if(CommonUtils.isBlank(message)){
								message = ExmobiApp.getInstance().getString(R.string.connect_timeout);
							}
						}
					}
					return true;
				}else {
					return false;
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
