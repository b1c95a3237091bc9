/*
 * Builds request code 3 for a verification code, so TrialApi parses its reply as a KeyIdResult.
 * The area code falls back to "86" when none is stored.
 */
package com.wellavan.base.triallogin.b.a;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.triallogin.b.TrialRequest;

public class VerifyCodeRequest extends TrialRequest {

	public VerifyCodeRequest(String phone) {
		super(3);
		super.message = "/client/v1/getExperienceVerfiyCode.action";
		super.params.put("params.encodeMobile", phone);

		String area_code = AppHelper.getString2(ExmobiApp.getInstance(), "cuslogin_select_country_code", "");
		if(TextUtils.isEmpty(area_code))
		{
			area_code = "86";
		}
		super.params.put("params.areaCode", area_code);
	}
}
