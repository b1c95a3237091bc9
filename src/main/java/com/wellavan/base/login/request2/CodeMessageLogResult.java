/*
 * Reads code and message from a JSON reply, and writes a log line for any code other than "1" and
 * for any unparsable body.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 结果；失败的返回写入日志
 */
public class CodeMessageLogResult extends RequestResult {
	public String code;
	public String message;

	public CodeMessageLogResult() {
		super(102);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			// A non-"1" code is only logged; accepts still returns true, so callers must check
			// code themselves.
			if (!"1".equals(code)) {
				LogWriter.logError("cuslogin result code=" + code + " message=" + message);
			}
			return true;
		} catch (Exception e) {
			LogWriter.logError("cuslogin result exception respone=" + respBody);
			return false;
		}
	}
}
