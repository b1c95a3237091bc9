/*
 * Opens the save or cancel popup when a page image is long-pressed. It acts only on a PhotoView
 * whose plain tag is "success", so base64, failed and still-loading images get no menu. The
 * pressed view is recorded as the adapter's currentView for SaveClickListener to read. The popup
 * is a full-screen, focusable window centered over the pager.
 */
package com.wellavan.h5.photo.acty;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellavan.lightapp.im.widget.ConversationMenuView;

import uk.co.senab.photoview.PhotoView;

class ImageLongClickListener implements View.OnLongClickListener {
	final CameraPreviewActivity.PreviewPagerAdapter adapter;
	
	ImageLongClickListener(CameraPreviewActivity.PreviewPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Object obj = v.getTag();
		if(obj != null) {
			String loadSuccess = (String)obj;
			if("success".equals(loadSuccess)) {
				if(v instanceof PhotoView) {
					adapter.currentView = (PhotoView)v;
					ConversationMenuView mv = new ConversationMenuView(adapter.activity);
					final PopupWindow popupWindow = new PopupWindow(mv.getView(),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					// A background drawable is set so touches outside the content can dismiss the
					// window.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					mv.setTextClickListener(new SaveClickListener(this, popupWindow));
					mv.setClickListener(new DismissClickListener(this, popupWindow));
					mv.setItemText("保存图片", 65539);
					mv.setItemText("取消", 65537);
					mv.applySingleStyle();
					popupWindow.showAtLocation(adapter.activity.viewPager, Gravity.CENTER, 0, 0);
				}
			}
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
