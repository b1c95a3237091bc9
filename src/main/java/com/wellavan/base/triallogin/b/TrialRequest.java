/*
 * Base for trial requests, built from a type code that subclasses pass.
 */
package com.wellavan.base.triallogin.b;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 
 *	试用登录request 
 */
public class TrialRequest extends ResultHolder {
	
	public TrialRequest(int type) {
		super(type);
	}
}
