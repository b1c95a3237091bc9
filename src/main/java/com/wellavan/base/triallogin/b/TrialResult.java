/*
 * Common result for trial requests. errorCode stays 0 unless TrialApi.execute records a failure
 * from 1001 to 1005.
 */
package com.wellavan.base.triallogin.b;

import com.wellavan.compons.settings.Setting;

/**
 * 
 * 试用登录统一返回数据
 */
public class TrialResult extends Setting {
	public int errorCode;
	
	public TrialResult(int type) {
		super(type);
	}
}
