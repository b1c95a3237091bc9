/*
 * Handles clicks in the long-press menu. A click on the tvTitle item saves the adapter's
 * currentView bitmap through the activity's saveImage. Any click, saving or not, then closes the
 * popup.
 */
package com.wellavan.h5.photo.acty;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;

class SaveClickListener implements View.OnClickListener {
	final ImageLongClickListener adapter;
	final PopupWindow window;
	
	SaveClickListener(ImageLongClickListener adapter, PopupWindow window) {
		this.adapter = adapter;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvTitle:
				if(adapter.adapter.currentView != null) {
					adapter.adapter.currentView.setDrawingCacheEnabled(true);
					// The drawable is cast to BitmapDrawable; the menu is only offered after a
					// successful load.
					adapter.adapter.activity.saveImage(adapter.adapter.activity, ((BitmapDrawable)adapter.adapter.currentView.getDrawable()).getBitmap());
					adapter.adapter.currentView.setDrawingCacheEnabled(false);
				}
				break;
			default:
				break;			
		}
		window.dismiss();
	}
}
