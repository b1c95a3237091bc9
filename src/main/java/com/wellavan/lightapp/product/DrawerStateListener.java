/*
 * Syncs the category header and the main content with the category drawer. Opening and closing
 * switch the header colour and the ivTypeArrow icon, and sliding offsets flContent to follow the
 * drawer.
 */
package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;

// 侧滑菜单滑动监听
class DrawerStateListener implements DrawerLayout.DrawerListener {
	final ProductSelectActivityNew activity;
	
	DrawerStateListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onDrawerClosed(View arg0) {
		activity.categoryTextView.setTextColor(Color.parseColor("#666666"));
		ImageView iv = (ImageView) activity.findViewById(R.id.ivTypeArrow);
		iv.setImageResource(R.drawable.spd_t_arrow);
	}

	@Override
	public void onDrawerOpened(View arg0) {
		activity.categoryTextView.setTextColor(Color.parseColor("#ff9008"));
		ImageView iv = (ImageView) activity.findViewById(R.id.ivTypeArrow);
		iv.setImageResource(R.drawable.spd_t_arrow_c);
	}

	@Override
	public void onDrawerSlide(View arg0, float percent) {
		// Example: a drawer 600 px wide at 0.25 open gives 150.0, so flContent's scrollX becomes
		// -150. The int cast drops any fraction.
		float xScroll = activity.drawerView.getMeasuredWidth()*percent;
		int scrollX = (int) (xScroll*-1);
		
    	// 同步更新主内容的显示位置
    	activity.findViewById(R.id.flContent).setScrollX(scrollX);
	}

	@Override
	public void onDrawerStateChanged(int arg0) {
	}

}
