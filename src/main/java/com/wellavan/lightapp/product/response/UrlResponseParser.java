/*
 * Reads a code and, for code "1", a url from a JSON response. Other codes fill message instead. It
 * returns false only when the code is missing or an exception is thrown.
 */
package com.wellavan.lightapp.product.response;

import org.json.JSONObject;

import com.wellavan.lightapp.product.network.BaseResponse;

public class UrlResponseParser extends BaseResponse {
	
	public String code;
	public String message;
	public String url;

	public UrlResponseParser() {
		super(111);
	}
	
	@Override
	public boolean parse(String response) {
		try {
			JSONObject resp = new JSONObject(response);	
			if (resp.has("code")) {
				code = resp.getString("code");
				if("1".equalsIgnoreCase(code)){
					if (resp.has("url")) {
						url = resp.getString("url");
					}
				}else{
					if (resp.has("message")) {
						message = resp.getString("message");
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
