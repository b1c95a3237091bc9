/*
 * A runnable that, when run, hides the soft keyboard for the template activity through
 * DailyReportUtil.hideSoftInput.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

class TempletInitRunnable implements Runnable{
	
	TempletInitRunnable(NewDailyTempletActivity activity){
		this.activity = activity;
	}

	final NewDailyTempletActivity activity;

	@Override
	public void run() {
		DailyReportUtil.hideSoftInput(activity);
	};
}
