/*
 * Links the ViewPager to the location activity: each scroll frame redraws pagerContainer when it
 * exists, and selecting a page passes its index to showItem.
 */
package com.wellavan.lightapp.kaoqin;

import android.support.v4.view.ViewPager;

/**
 * 
 * 切换 table页
 */
class LocationPageListener implements ViewPager.OnPageChangeListener {

	final NewTGangDakaLocationActivity activity;
	
	LocationPageListener(NewTGangDakaLocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		// Skipped while pagerContainer is still null.
		if(activity.pagerContainer != null)
			activity.pagerContainer.invalidate();
	}

	@Override
	public void onPageSelected(int pos) {
		
		//选中一个item
		activity.showItem(pos);
	}
	
}
