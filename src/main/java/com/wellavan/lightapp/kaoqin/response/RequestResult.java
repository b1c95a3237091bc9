/*
 * Takes the reply body itself as the result with type 103 and never fails; null is stored as an
 * empty string, so getResult never returns null.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.Setting;

/**
 * A located address: result is the address text, empty when none was found.
 */
public class RequestResult extends Setting {

	private String result = "";

	public RequestResult() {
		super(103);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result == null ? "" : result;
	}

	@Override
	public boolean accepts(String param) {
		setResult(param);
		return true;
	}
}
