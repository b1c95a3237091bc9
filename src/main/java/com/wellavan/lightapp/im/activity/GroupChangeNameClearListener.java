/*
 * Empties the activity's nameEdit field when the view it is attached to is clicked.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

class GroupChangeNameClearListener implements View.OnClickListener {
	final GroupChageNameActivty activity;

	GroupChangeNameClearListener(GroupChageNameActivty groupChageNameActivty) {
		activity = groupChageNameActivty;
	}

	@Override
	public void onClick(View v) {
		activity.nameEdit.setText("");
	}
}
