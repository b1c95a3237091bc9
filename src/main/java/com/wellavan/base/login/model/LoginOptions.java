/*
 * Serializable login preferences: remember-password, auto-login and fingerprint flags, the
 * account, and the last server, company and user, which default to empty strings.
 */
package com.wellavan.base.login.model;

import java.io.Serializable;

public class LoginOptions implements Serializable {
	public boolean rememberPassword;
	public boolean autoLogin;
	public boolean fingerprintLogin;
	public String account;
	
	public String lastServer = "";
	public String lastCompany = "";
	public String lastUser = "";
}
