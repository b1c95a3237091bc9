/*
 * Stores refreshed token data from the data object of the reply straight into LoginSettings: the
 * expire time, the token and the refresh token, each only when present.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestResult;
import com.welmerex.gaea.client.printer.LogWriter;

import org.json.JSONObject;

public class TokenRefreshResponse extends RequestResult {


	public TokenRefreshResponse() {
		super(136);
	}

	@Override
	public boolean accepts(String respBody) {
		boolean result = false;
		try {

			JSONObject body = new JSONObject(respBody);
			// 返回刷新token信息
			if (body.has("data")) {
				JSONObject infoObj = body.getJSONObject("data");
				if (infoObj.has("zk_expiretime")) {
					// Unlike the login reply, no validity span is worked out here; only the raw
					// expire time is saved.
					LoginSettings.getInstance().setZkExpireTime(infoObj.getString("zk_expiretime"));
				}

				if (infoObj.has("zk_token")) {
					LoginSettings.getInstance().setZkToken(infoObj.getString("zk_token"));
					LogWriter.logError("token retoken");
				}
				if (infoObj.has("zk_retoken")) {
					LoginSettings.getInstance().setZkRetoken(infoObj.getString("zk_retoken"));
				}
			}

			// True whenever the body parses, even without data; values stored before a failing
			// read stay stored.
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

}
