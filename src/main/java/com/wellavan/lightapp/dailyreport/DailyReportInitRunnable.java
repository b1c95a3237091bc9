/*
 * A runnable that, when run, hides the soft keyboard for the daily report activity through
 * DailyReportUtil.hideSoftInput.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

class DailyReportInitRunnable implements Runnable{
	
	DailyReportInitRunnable(NewDailyReportActivity activity){
		this.activity = activity;
	}

	final NewDailyReportActivity activity;

	@Override
	public void run() {
		DailyReportUtil.hideSoftInput(activity);
	}
}
