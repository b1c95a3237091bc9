/*
 * Builds the notice banner request, carrying only the stored auth token and no form fields.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 光荣榜（通知横幅）
 */
public class NoticeBannerRequest extends TypedRequest {

	public NoticeBannerRequest() {
		super(34);
		message = "/client/v1/getNoticeBanner.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read at construction time.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));

	}
}
