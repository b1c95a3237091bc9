/*
 * Builds the score ranking request, which sends only the stored auth token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 积分排名
 */
public class ScoreRankRequest extends TypedRequest {

	public ScoreRankRequest() {
		super(28);
		message = "/client/v1/getScoreRank.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read once, at construction.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));

	}
}
