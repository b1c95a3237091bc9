/*
 * Opens the group chat for a tapped group, titled with the default group string. It then closes
 * the contact picker screen through the event bus and leaves this screen.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.lightapp.im.contactlist.GroupPickContactsListActivity;

import io.rong.imkit.RongIM;

class GroupsItemClickListener implements AdapterView.OnItemClickListener {
	final GroupsActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RongYunGroup group = activity.listView.getItem(position);
		
		// A null item skips the chat, but the picker is still closed and this screen still goes
		// back.
		if(group != null) {
			RongIM.getInstance().startGroupChat(activity.mContext, group.getGroupId(), activity.getString(R.string.group));
		}
		EventBus.getInstance().post("close_activity", null, GroupPickContactsListActivity.class);
		activity.back();
	}

	GroupsItemClickListener(GroupsActivity activity) {
		this.activity = activity;
	}
}
