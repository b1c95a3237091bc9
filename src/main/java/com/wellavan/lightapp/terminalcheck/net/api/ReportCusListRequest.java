/*
 * Builds the request with code 1, so NetworkApi parses its reply as a check-record list. The token
 * is sent as the auth-code header, and the non-null map becomes the form parameters.
 */
package com.wellavan.lightapp.terminalcheck.net.api;

import com.wellavan.lightapp.terminalcheck.net.TerminalCheckRequest;

import java.util.HashMap;

/*
 * 获取访问记录请求
 * */
public class ReportCusListRequest extends TerminalCheckRequest {
	public ReportCusListRequest(String access_token, HashMap<String, String> map) {
		super(1);
		message = "/app/terminal_inspection/clientReport/reportCusList.do";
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
