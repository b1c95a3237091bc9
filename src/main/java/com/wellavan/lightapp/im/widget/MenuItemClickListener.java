/*
 * Forwards clicks on a ConversationMenuView's root to that menu's clickListener, looked up at
 * click time, and ignores them while it is null.
 */
package com.wellavan.lightapp.im.widget;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final ConversationMenuView menuView;

	MenuItemClickListener(ConversationMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onClick(View v) {
		if (this.menuView.clickListener != null)
			this.menuView.clickListener.onClick(v);
	}
}
