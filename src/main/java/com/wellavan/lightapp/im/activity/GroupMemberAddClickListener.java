/*
 * Add tile in the group member grid. It opens the contact picker for this group with request code
 * 0, so the result returns to the details activity's onActivityResult.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.contactlist.GroupPickContactsListActivity;

class GroupMemberAddClickListener implements View.OnClickListener {
	final GroupDetailsActivity.GroupMemberAdapter owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, GroupPickContactsListActivity.class).putExtra("groupId", owner.activity.groupId);
		owner.activity.startActivityForResult(intent, 0);
		owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	GroupMemberAddClickListener(GroupDetailsActivity.GroupMemberAdapter owner) {
		this.owner = owner;
	}
}
