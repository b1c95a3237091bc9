/*
 * On a touch, hides the soft keyboard through the view's Activity and leaves focus where it is;
 * the context must be an Activity for the cast to succeed.
 */
package com.wellavan.lightapp.kehu.detail;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.view.ImagePreview_Vertical;

final class KeyboardHideOnlyListener implements ImagePreview_Vertical.TouchCallback{

	@Override
	public void onTouch(View view, MotionEvent event) {
		CommonUtils.hideKeyboard((Activity)view.getContext());
	}

}
