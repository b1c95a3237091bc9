/*
 * A login reply type that adds a first-login test.
 */
package com.wellavan.base.login.http.response;

/**
 * The login reply as the customer data loader reads it (kehu.detail.LoginResultHandler).
 */
public class LoginResponse extends com.wellavan.base.login.request2.LoginResponse {

	/**
	 * A first login has no offline data on the device yet, so it is fetched after the login.
	 */
	public boolean needsUpdate() {
		// firstLogin equal to "1" counts as a first login. Null or any other value gives false.
		return "1".equals(firstLogin);
	}
}
