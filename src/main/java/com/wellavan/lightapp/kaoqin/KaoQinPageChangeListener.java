/*
 * Keeps the activity's tabIndex in step with the pager and reloads the tab when page 0 or 1 is
 * selected. Scroll callbacks are ignored.
 */
package com.wellavan.lightapp.kaoqin;

import android.support.v4.view.ViewPager;

class KaoQinPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewKaoQinActy activity;
	KaoQinPageChangeListener(NewKaoQinActy acty) {
		this.activity =acty;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Any index above 1 changes nothing.
		if(index == 0) {
			this.activity.tabIndex = 0;
			this.activity.loadTab();	
		} else if(index == 1) {
			this.activity.tabIndex = 1;
			this.activity.loadTab();	
		}
		
	}

}
