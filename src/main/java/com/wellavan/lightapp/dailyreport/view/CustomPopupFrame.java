/*
 * Takes the back key while its popup is showing: the down and up events are both consumed and the
 * window is dismissed on the up event. Until setPopWindow is called, or once the window is closed,
 * keys pass through as usual.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Content frame of a popup window: the back key closes the window it is shown in.
 */
public class CustomPopupFrame extends FrameLayout {

	private PopupWindow popWindow;

	public CustomPopupFrame(Context context) {
		super(context);
	}

	public CustomPopupFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPopWindow(PopupWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popWindow != null && popWindow.isShowing()) {
			// The down event is consumed too, so the host never sees half of a back press.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				popWindow.dismiss();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
