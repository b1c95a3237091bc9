/*
 * Status holder with a result code and a network-error flag. setSuccess only forwards to
 * setEnabled.
 */
package com.wellavan.base.triallogin.b;

import com.wellavan.compons.settings.Setting;

public class TrialStatusResult extends Setting {
	
	public int resultCode;
	public boolean networkError;
	
	public TrialStatusResult(int type) {
		super(type);
	}

	public void setSuccess(boolean success) {
		setEnabled(success);
	}
}
