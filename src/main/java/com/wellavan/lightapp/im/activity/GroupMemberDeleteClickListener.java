/*
 * Delete tile in the member grid. It opens the delete-contacts screen for this group with request
 * code 5 and sets no transition animation.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.view.View;

import com.wellavan.lightapp.im.contactlist.DeleteContactsActivity;

class GroupMemberDeleteClickListener implements View.OnClickListener {
	final GroupDetailsActivity.GroupMemberAdapter owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, DeleteContactsActivity.class);
		intent.putExtra("groupId", owner.activity.groupId);
		owner.activity.startActivityForResult(intent, 5);
	}

	GroupMemberDeleteClickListener(GroupDetailsActivity.GroupMemberAdapter owner) {
		this.owner = owner;
	}
}
