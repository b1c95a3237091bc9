package com.wellavan.lightapp.fahuo.request;

import com.wellavan.compons.settings.Setting;

public class DeliveryResponse extends Setting {

	/**
	 * Stays 0 after a parsed reply. DeliveryApi sets a request code on failure.
	 */
	public int status = 0;

	public DeliveryResponse(int code) {
		super(code);
	}

	/** Whether the reply was received and parsed (the enabled flag DeliveryApi sets). */
	public boolean getMessage() {
		return isEnabled();
	}
}
