/*
 * When the catalog popup closes, by a tap outside or after a selection, turns the arrow back down
 * if it was up.
 */
package com.wellavan.lightapp.kehu;

import android.widget.PopupWindow;

class DynamicPopDismissListener implements PopupWindow.OnDismissListener {
	final CRCListFragment fragment;

	DynamicPopDismissListener(CRCListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		if (fragment.catalogExpanded) {
			fragment.rotateArrow(false);
		}
	}
}
