/*
 * Builds a form request that confirms a scanned QR code, sending the code with the stored auth
 * token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 扫码登录网页端：确认二维码
 */
public class QrCodeLoginRequest extends TypedRequest {

	public QrCodeLoginRequest(String qrCode) {
		super(17);
		message = "/client/v1/qrCodeLogin.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read once, when the request is built.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		params.put("qrCode", qrCode);
	}
}
