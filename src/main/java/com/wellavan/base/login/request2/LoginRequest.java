/*
 * Builds the login form request from the chosen login type, the credentials, the locally stored
 * menu digest and device details.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 登录。loginType 1 企业账号（企业代码+账号+密码），2 手机号（手机号+密码）。
 * md5 为本地菜单的摘要，服务器菜单有变化时返回 code 2 并带回菜单。
 */
public class LoginRequest extends TypedRequest {

	public LoginRequest(String loginType, String company, String account, String password) {
		super(1);
		message = "/client/v1/login.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		params.put("loginType", loginType);
		// loginType "2" sends the account as mobile and ignores company; any other value,
		// including "1", sends tenantCode and account.
		if ("2".equals(loginType)) {
			params.put("mobile", account);
		} else {
			params.put("tenantCode", company);
			params.put("account", account);
		}
		params.put("password", password);
		String md5 = FileDownloader.readFile("data/sys/client_auth_md5", ExmobiApp.getInstance());
		// A null read result sends an empty md5.
		params.put("md5", md5 == null ? "" : md5);
		params.put("clientVersion", AppConfig.getInstance().getFrameworkVersion());
		params.put("esn", AppConfig.getInstance().getImei());
		params.put("imsi", AppConfig.getInstance().getImsi());
		// The value is the text "Android " plus the OS version, e.g. "Android 9".
		params.put("os", "Android " + AppConfig.getInstance().getOsVersion());
		params.put("phoneModel", AppConfig.getInstance().getDeviceModel());
	}
}
