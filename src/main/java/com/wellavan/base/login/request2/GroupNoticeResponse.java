/*
 * Parses the group notice reply into code, message and three text fields taken from its data
 * object.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 企业公告（服务到期、IM未开通时的联系提示）：title 为联系方式，fallbackTitle 为备用联系方式，content 为管理员信息
 */
public class GroupNoticeResponse extends RequestResult {
	/**
	 * Every field defaults to empty, so a reply without data still yields non-null strings.
	 */
	public String code = "";
	public String message = "";
	public String title = "";
	public String fallbackTitle = "";
	public String content = "";

	public GroupNoticeResponse() {
		super(106);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			JSONObject data = body.optJSONObject("data");
			if (data != null) {
				// Missing keys give empty strings through optString.
				title = data.optString("title");
				fallbackTitle = data.optString("fallback_title");
				content = data.optString("content");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
