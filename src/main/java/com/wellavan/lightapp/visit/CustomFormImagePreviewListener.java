/*
 * When an image preview is touched, hides the soft keyboard and requests focus for the touched
 * view.
 */
package com.wellavan.lightapp.visit;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.view.ImagePreview_Vertical;

class CustomFormImagePreviewListener implements ImagePreview_Vertical.TouchCallback {
	final CustomFormActivity form;

	CustomFormImagePreviewListener(CustomFormActivity form) {
		this.form = form;
	}

	@Override
	public void onTouch(View v, MotionEvent event) {
		// The view's context is cast to Activity, so the preview must carry an Activity as its
		// context.
		CommonUtils.hideKeyboard((Activity) v.getContext());
		v.requestFocusFromTouch();
	}

}
