/*
 * Builds every request of the apply screens from one class: the code picks the action path and is
 * also the request type, the token becomes an auth-code header when non-empty, and the caller's
 * map becomes the parameters. A null map sends no parameters.
 */
package com.wellavan.lightapp.kaoqin.network.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * A request of the leave, overtime, business-trip and outing screens: 34 my requests, 35 to
 * approve, 37 copied to me, 38 apply, 36 approve or reject, 45 one request's detail.
 */
public class ApplyRequest extends ResultHolder {

	public static final int MY_LIST = 34;
	public static final int CHECK_LIST = 35;
	public static final int APPROVE = 36;
	public static final int COPY_LIST = 37;
	public static final int APPLY = 38;
	public static final int DETAIL = 45;

	public ApplyRequest(int code, String token, Map<String, String> values) {
		super(code);
		// MY_LIST and any code not listed in the switch keep this default path, so an unlisted
		// code still asks for my requests.
		String path = "getMyApplyList";
		switch (code) {
		case CHECK_LIST:
			path = "getCheckApplyList";
			break;
		case APPROVE:
			path = "approveApply";
			break;
		case COPY_LIST:
			path = "getCopyApplyList";
			break;
		case APPLY:
			path = "saveApply";
			break;
		case DETAIL:
			path = "getApplyDetail";
			break;
		default:
			break;
		}
		message = "/app/kaoqin/client/v1/" + path + ".action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		if (values != null) {
			params.putAll(values);
		}
	}
}
