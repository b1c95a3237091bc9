/*
 * Handles taps on a BaseSelectViewNew_vertical; nothing happens unless the view is editable.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class BaseSelectViewClickListener implements android.view.View.OnClickListener{
	private final BaseSelectViewNew_vertical selectView;

	BaseSelectViewClickListener(BaseSelectViewNew_vertical selectView) {
		super();
		this.selectView = selectView;
	}
	public void onClick(View arg0) {
		if (selectView.editable) {
			// A clickCallback, when set, replaces the default showSelect picker entirely.
			if(selectView.clickCallback==null)
			selectView.showSelect();
			else
			selectView.clickCallback.onClick();
		}
		
	}
}
