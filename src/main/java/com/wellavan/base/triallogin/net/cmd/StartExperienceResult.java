/*
 * Delegates parsing to LoginResponse and copies its code, message and versionInfo. The reply is
 * accepted exactly when LoginResponse accepts it.
 */
package com.wellavan.base.triallogin.net.cmd;

import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.base.login.request2.LoginResponse;
import com.wellavan.base.triallogin.b.TrialResult;

/**
 * 开始试用（试用登录）结果。返回内容与登录返回相同，按登录返回解析并保存会话信息。
 */
public class StartExperienceResult extends TrialResult {
	public String code;
	public String message;
	public VersionInfo versionInfo = new VersionInfo();

	public StartExperienceResult() {
		super(4);
	}

	@Override
	public boolean accepts(String content) {
		LoginResponse login = new LoginResponse();
		// code and message are copied even when parsing fails, so they may be empty while accepts
		// returns false.
		boolean result = login.accepts(content);
		code = login.code;
		message = login.message;
		versionInfo = login.versionInfo;
		return result;
	}
}
