/*
 * Plain data holder for an enterprise account: company code, user id, server URL, name, password
 * and token.
 */
package com.wellavan.base.login.model;

// 企业帐号信息
public class AccountInfo {
	public String companyCode;
	public String userId;
	public String serverUrl;
	public String name;
	public String password;
	public String token;
}
