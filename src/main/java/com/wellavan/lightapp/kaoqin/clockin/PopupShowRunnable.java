/*
 * Posted by showFilterPopup for 100 ms after the slide-in ends; it sets the popup root to visible.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class PopupShowRunnable implements Runnable{
	final PunchListFragment fragment;
	PopupShowRunnable(PunchListFragment fragment){
		this.fragment = fragment;
	}
	public void run() {
		
		fragment.popupRoot.setVisibility(View.VISIBLE);

	}
}
