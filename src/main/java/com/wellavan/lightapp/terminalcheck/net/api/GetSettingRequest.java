/*
 * Builds the request with code 2, so NetworkApi parses its reply as a template list. The token
 * goes into the auth-code header, and the given map, which must not be null, becomes the form
 * parameters.
 */
package com.wellavan.lightapp.terminalcheck.net.api;

import com.wellavan.lightapp.terminalcheck.net.TerminalCheckRequest;

import java.util.HashMap;

// 获取模板列表
public class GetSettingRequest extends TerminalCheckRequest {
	
	public GetSettingRequest(String access_token, HashMap<String, String> map) {
		super(2);
		message = "/app/ter_ins/clientSetting/getSetting.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		String au;
		try {
			au = access_token;
			extras.put("auth-code", au);
		} catch (Exception e) {
		}
		params.putAll(map);
	}

}
