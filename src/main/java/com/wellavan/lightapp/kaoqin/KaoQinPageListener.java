/*
 * Keeps the activity's currentTab in step with the ViewPager: selecting page 0 or 1 stores that
 * index and calls refreshTab, while any other page and all scroll callbacks are ignored.
 */
package com.wellavan.lightapp.kaoqin;

import android.support.v4.view.ViewPager;

/**
 * 
 * 切换 table页
 */
class KaoQinPageListener implements ViewPager.OnPageChangeListener {

	final NewTGangKaoQinActivity activity;
	
	KaoQinPageListener(NewTGangKaoQinActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.currentTab = 0;
			activity.refreshTab();
		}
		else if (position == 1) {
			activity.currentTab = 1;
			activity.refreshTab();
		}
	} // onPageSelected
}
