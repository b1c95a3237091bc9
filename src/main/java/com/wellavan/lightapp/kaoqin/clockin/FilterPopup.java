/*
 * Popup window whose dismiss first plays the fragment's slide-out animation on popupRoot. It then
 * posts PopupDismissRunnable2 to do the real close once that animation's duration has passed. The
 * fragment's filterPopup, popupRoot and slideOutAnimation are read directly.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class FilterPopup extends PopupWindow{
	final PunchListFragment fragment;
	FilterPopup(PunchListFragment fragment,View view, int width,int height, boolean focusable ){
		super(view, width,height,focusable);
		this.fragment = fragment;
	}
	/**
	 * Closes the window without animation; PopupDismissRunnable2 calls this so the close does not
	 * re-enter the animated dismiss.
	 */
	final void dismissImmediately(){
		super.dismiss();
	}
	
	// 先播放退出动画，动画结束后再真正关闭窗口
	@Override
	public void dismiss() {
		// If any of these is null, or the popup is not showing, the call does nothing.
		if(fragment.filterPopup!=null && fragment.filterPopup.isShowing() &&
				fragment.slideOutAnimation != null && fragment.popupRoot != null){		
			
			fragment.popupRoot.clearAnimation();
			fragment.popupRoot.startAnimation(fragment.slideOutAnimation);
			
			new Handler().postDelayed(new PopupDismissRunnable2(this),
					fragment.slideOutAnimation.getDuration());
		}
	}
}
