/*
 * Builds the diligence star ranking request, sending only the stored auth token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 勤奋星级排名
 */
public class StarRankRequest extends TypedRequest {

	public StarRankRequest() {
		super(27);
		message = "/client/v1/getStarRank.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read once, at construction.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));

	}
}
