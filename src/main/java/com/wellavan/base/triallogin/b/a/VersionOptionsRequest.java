/*
 * Builds request code 5 with no params; its reply parses as a BusinessListResult.
 */
package com.wellavan.base.triallogin.b.a;

import com.wellavan.base.triallogin.b.TrialRequest;

public class VersionOptionsRequest extends TrialRequest {

	public VersionOptionsRequest() {
		super(5);
		super.message = "/client/getExperienceVersionOptions.action";
	}
}
