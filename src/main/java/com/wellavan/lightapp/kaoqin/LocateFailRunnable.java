/*
 * Runnable for a failed location fix: it writes the fail-and-retry text into addressText, clears
 * currentLocation, and refreshes the photo button through updatePhotoState when photoPosition is 0
 * or more.
 */
package com.wellavan.lightapp.kaoqin;

import com.welmerex.shennongke.client.R;

/**
 * 
 * 定位失败 callback
 */
class LocateFailRunnable implements Runnable {

	final NewTGangDakaActivity.LocationCallback owner;
	
	LocateFailRunnable(NewTGangDakaActivity.LocationCallback h){
		this.owner = h;
	}
	
	@Override
	public void run() {
		//设置信息
		owner.activity.addressText.setText(
				owner.activity.getString(R.string.locate_failer) + "\uff0c"  
						+ owner.activity
						.getString(R.string.plase_try_again) + "\u3002");

		owner.activity.currentLocation = null;
		
		//更改下拍照按钮状态
		if(owner.activity.photoPosition >= 0){
			
			owner.activity.updatePhotoState(owner.activity.photoPosition);
		}
	}
}
