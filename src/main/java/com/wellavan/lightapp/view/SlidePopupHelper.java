/*
 * Wraps contentView in a focusable PopupWindow. show picks a placement and a slide animation from
 * the PopupType given at construction. Opening is reported from show and closing from
 * SlidePopupDismissListener, so the status listener hears true and then false for each use.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Filter panel that slides in from the right edge or drops down below an anchor, and reports
 * when it opens and closes.
 */
public class SlidePopupHelper extends PopupWindow {

	public enum PopupType {
		TYPE_RIGHT, TYPE_TOP
	}

	public interface PopupStatusListener {
		void popupWindowStatus(boolean isShowing);
	}

	private final View contentView;
	private final PopupType type;
	PopupStatusListener statusListener;

	public SlidePopupHelper(Context context, View contentView, int width, int height, PopupType type) {
		// Focusable, so the popup takes key events and the back key can close it.
		super(contentView, width, height, true);
		this.contentView = contentView;
		this.type = type;
		// On older platform versions a background drawable is what lets outside touches and the
		// back key dismiss a PopupWindow. This one also dims the area behind the panel.
		setBackgroundDrawable(new ColorDrawable(0x66000000));
		setOutsideTouchable(true);
		setOnDismissListener(new SlidePopupDismissListener(this));
	}

	public void setStatusListener(PopupStatusListener listener) {
		statusListener = listener;
	}

	/**
	 * TYPE_RIGHT opens at the right edge of anchor's window, TYPE_TOP right below anchor; x and y
	 * are pixel offsets.
	 */
	public void show(View anchor, int x, int y) {
		Animation animation;
		if (type == PopupType.TYPE_RIGHT) {
			// Starts shifted one full own width to the right (1f) and slides left into place.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
			showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x, y);
		} else {
			// Starts shifted one full own height upward (-1f) and drops into place.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
			showAsDropDown(anchor, x, y);
		}
		// 250 ms. The animation starts on the content view after the popup has already been asked
		// to show.
		animation.setDuration(250);
		contentView.startAnimation(animation);
		// Reported as soon as show is requested, not when the animation ends.
		if (statusListener != null) {
			statusListener.popupWindowStatus(true);
		}
	}
}
