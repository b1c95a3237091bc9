/*
 * Closes MainConversationFragment's long-press popup when the view it is attached to is clicked.
 */
package com.wellavan.lightapp.im.conversation;

import android.view.View;

/**
 * 
 * @Desc: C类描述 取消长按弹出菜单
 */
class ConversationPopupDismissListener implements View.OnClickListener {	
	
	final MainConversationFragment owner;
	
	ConversationPopupDismissListener(MainConversationFragment context) { owner = context; }
	
	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
	}
}
