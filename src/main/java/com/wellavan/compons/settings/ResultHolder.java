/*
 * Result carrier with a code, message, count and three string maps; the maps are created once and
 * the getters hand out those same maps, so callers fill them in place.
 */
package com.wellavan.compons.settings;

import java.util.HashMap;

public class ResultHolder {
	public int code;
	protected String message;
	protected HashMap<String, String> params = new HashMap<String, String>();
	protected HashMap<String, String> extras = new HashMap<String, String>();
	protected HashMap<String, String> options = new HashMap<String, String>();
	protected int count;
	
	/**
	 * The message starts empty and count at 0.
	 */
	public ResultHolder(int code) {
		this.code = code;
		this.message = "";
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
	public HashMap<String, String> getParams() {
		return params;
	}
	
	public HashMap<String, String> getExtras() {
		return extras;
	}
	
	public HashMap<String, String> getOptions() {
		return options;
	}
	
	public int getCount() {
		return count;
	}
}
