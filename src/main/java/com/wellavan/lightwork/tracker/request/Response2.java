/*
 * Base result holder: success starts true, and the base parse sets it to false and returns false.
 */
package com.wellavan.lightwork.tracker.request;

public class Response2 {
	protected boolean success = true;
	
	public void setSuccess(boolean value) {
		success = value;
	}
	
	public boolean isSuccess() {
		return this.success;
	}
	
	public boolean parse(String strjson) {
		success = false;
		return success;
	}
}
