/*
 * Turns a JSON reply into a single code field that callers can test against "1" or display.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 严格的 code 结果：code 只在服务器返回 "1" 时为 "1"，否则为服务器给出的提示（没有提示时为返回的 code），
 * 调用方失败时直接显示 code。返回体不是 JSON 时失败。
 */
public class CodeMessageStrictResult extends RequestResult {
	public String code;
	public String message;

	public CodeMessageStrictResult() {
		super(111);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			// Example: code "0" with message "expired" leaves code "expired"; code "0" with an
			// empty message leaves "0"; code "1" is always kept.
			if (!"1".equals(code) && message.length() > 0) {
				code = message;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
