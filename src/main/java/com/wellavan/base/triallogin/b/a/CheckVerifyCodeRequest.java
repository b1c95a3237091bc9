/*
 * Builds request code 2, which checks a verification code by posting the phone, the code and the
 * key id as form params.
 */
package com.wellavan.base.triallogin.b.a;

import com.wellavan.base.triallogin.b.TrialRequest;

public class CheckVerifyCodeRequest extends TrialRequest {

	public CheckVerifyCodeRequest(String phone,String verifycode,String keyid) {
		super(2);
		super.message = "/client/v1/checkExperienceVerfiyCode.action";
		super.params.put("params.encodeMobile", phone);
		super.params.put("params.verfiycode", verifycode);
		super.params.put("params.keyid", keyid);
	}
}
