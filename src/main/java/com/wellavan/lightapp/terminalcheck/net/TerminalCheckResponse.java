package com.wellavan.lightapp.terminalcheck.net;

import com.wellavan.compons.settings.Setting;

public class TerminalCheckResponse extends Setting {
	
	protected boolean succeeded = true;
	
	/**
	 * True only after a timeout or unknown host, which triggers a retry through a resolved
	 * address.
	 */
	protected boolean networkError = false;
	
	/**
	 * Stays 0 unless NetworkApi sets 1001, 1002, 1004 or 1005.
	 */
	public int errorCode = 0;

	public TerminalCheckResponse(int code) {
		super(code);
	}

	/** Whether the reply was received and parsed (the enabled flag NetworkApi sets). */
	public boolean getMessage() {
		return isEnabled();
	}

}
