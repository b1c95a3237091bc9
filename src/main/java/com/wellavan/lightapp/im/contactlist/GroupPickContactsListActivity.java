/*
 * Picks people for a new chat or to add to an existing group. onCreate reads "groupId": when it is
 * empty this is a new chat and the groups link shows; otherwise the group's current member ids go
 * into existingMemberIds. Taps, handled through listener classes, build selectedContacts, which
 * shows in the bottom strip. OK calls confirm, which returns the new members to the caller, opens
 * a private chat for a single pick, or runs createGroup, whose server reply goes to
 * callbackHandler. The department picker is started with request 106, and its OK answer is passed
 * straight on.
 */
package com.wellavan.lightapp.im.contactlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.activity.GroupsActivity;
import com.wellavan.lightapp.im.contactlist.adapter.ContactListAdapter2;
import com.wellavan.lightapp.im.contactlist.adapter.IndexedContactAdapter;
import com.wellavan.lightapp.im.net.RequestThread;
import com.wellavan.lightapp.im.net.message.GroupCreateRequest;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.CustomerToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 选择联系人发起聊天或加入群: tap people to pick them (they gather in the strip at the bottom).
 * Without "groupId" (a new chat): one pick opens a private chat, more create a group and open it.
 * With "groupId" (add members): the picks that are not members yet go back as "newmembers" and
 * "groupMembersName". Also by department, and the user's groups.
 */
public class GroupPickContactsListActivity extends ContactListBaseActivity {
	Context mContext;
	String groupId;
	boolean isCreatingNewGroup;
	/**
	 * Ids of the group's current members; empty for a new chat. Picks found here are left out of
	 * the result.
	 */
	final ArrayList<String> existingMemberIds = new ArrayList<String>();
	/** The picked people, latest first. */
	ArrayList<ContactInfo> selectedContacts = new ArrayList<ContactInfo>();
	ContactListAdapter2 selectedAdapter;
	/** The same rows as contactAdapter. */
	IndexedContactAdapter contactListAdapter;
	ListView selectedListView;
	LinearLayout selectedLayout;
	LinearLayout confirmLayout;
	Button okButton;
	Button confirmButton;
	String groupName;
	/**
	 * A JSON array of the new members, filled by collectSelectedIds; it holds "[]" until then.
	 */
	String memberJson = "[]";
	private String memberNames = "";
	Handler callbackHandler;

	@Override
	int titleRes() {
		return R.string.im_pick_contacts;
	}

	@Override
	List<ContactInfo> listContacts() {
		List<ContactInfo> list = listEmployees();
		for (ContactInfo contact : list) {
			for (ContactInfo picked : selectedContacts) {
				// Marks a reloaded contact as picked when its userId matches a pick, so a refresh
				// keeps the check marks.
				if (picked.userId.equals(contact.userId)) {
					contact.selectState = "1";
				}
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		groupId = getIntent().getStringExtra("groupId");
		// A null "groupId" and an empty one both mean a new chat.
		isCreatingNewGroup = TextUtils.isEmpty(groupId);
		if (!isCreatingNewGroup) {
			List<RongYunGroupMember> members = RongYunGroupManager.getInstance().listMembersByGroupId(groupId);
			for (int i = 0; members != null && i < members.size(); i++) {
				// Member ids are copied as read, including any null ones.
				existingMemberIds.add(members.get(i).getUserId());
			}
		}
		callbackHandler = new GroupCreateHandler(this);
		// contactListAdapter, confirmLayout and confirmButton are second references to
		// contactAdapter, selectedLayout and okButton, not separate objects.
		contactListAdapter = contactAdapter;
		selectedLayout = (LinearLayout) findViewById(R.id.im_contact_pick_ll_selected);
		confirmLayout = selectedLayout;
		selectedListView = (ListView) findViewById(R.id.im_contact_pick_lv_selected);
		okButton = (Button) findViewById(R.id.im_contact_pick_btn_ok);
		confirmButton = okButton;
		okButton.setOnClickListener(this);
		selectedAdapter = new ContactListAdapter2(this, selectedContacts);
		selectedListView.setAdapter(selectedAdapter);
		selectedListView.setOnItemClickListener(new GroupPickContactsItemClickListener2(this));
		View byDept = findViewById(R.id.im_contact_pick_tv_by_dept);
		byDept.setVisibility(View.VISIBLE);
		byDept.setOnClickListener(this);
		if (isCreatingNewGroup) {
			View groups = findViewById(R.id.im_contact_pick_tv_groups);
			groups.setVisibility(View.VISIBLE);
			groups.setOnClickListener(this);
		}
		contactListView.setOnItemClickListener(new GroupPickContactsItemClickListener(this));
		bindListeners(new GroupPickContactsTextWatcher(this), new GroupPickContactsSideBarListener(this),
				new GroupPickContactsRefreshListener(this), new GroupPickContactsSyncListener(this));
		EventBus.getInstance().addObserver(this);
		reloadContacts();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.im_contact_pick_btn_ok) {
			confirm();
		} else if (id == R.id.im_contact_pick_tv_by_dept) {
			Intent intent = new Intent(this, GroupPickContactsListSelectByDepartmentActivity.class);
			// The department picker receives the current members, the mode and the group id.
			intent.putStringArrayListExtra("exitingMembers", existingMemberIds);
			intent.putExtra("isCreatingNewGroup", isCreatingNewGroup);
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, 106);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (id == R.id.im_contact_pick_tv_groups) {
			startActivity(new Intent(this, GroupsActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The department picker answers for this screen when adding members.
		if (requestCode == 106 && resultCode == RESULT_OK) {
			// The picker's Intent becomes this screen's result unchanged, and this screen closes.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * The ids (comma separated) of the picks that are not members yet; fills memberNames and
	 * memberJson with them.
	 */
	private String collectSelectedIds() {
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		JSONArray json = new JSONArray();
		for (ContactInfo contact : selectedContacts) {
			// Current members are skipped, so picking someone already in the group adds nothing to
			// the ids, names or JSON.
			if (existingMemberIds.contains(contact.userId)) {
				continue;
			}
			if (ids.length() > 0) {
				ids.append(",");
				names.append(",");
			}
			ids.append(contact.userId);
			names.append(contact.name);
			// A JSON error drops only this member's JSON entry; the member stays in ids and names.
			try {
				JSONObject member = new JSONObject();
				member.put("userid", contact.userId);
				member.put("name", contact.name);
				json.put(member);
			} catch (Exception e) {
			}
		}
		// Example: picks A (id u1) and B (id u2, already a member) give ids "u1", memberNames "A"
		// and memberJson [{"userid":"u1","name":"A"}].
		memberNames = names.toString();
		memberJson = json.toString();
		return ids.toString();
	}

	private void confirm() {
		// With no picks the OK button does nothing.
		if (selectedContacts.isEmpty()) {
			return;
		}
		if (!isCreatingNewGroup) {
			// Only picks that are not yet members go into the extras; if every pick is already a
			// member, the ids and names are empty strings and the JSON is "[]".
			setResult(RESULT_OK, new Intent().putExtra("newmembers", collectSelectedIds())
					.putExtra("groupMembersName", memberNames).putExtra("groupUserExtra", memberJson));
			finish();
			return;
		}
		if (selectedContacts.size() == 1) {
			ContactInfo contact = selectedContacts.get(0);
			// Comparing the name with the logged-in user name stops the user from opening a chat
			// with himself.
			if (contact.name != null && contact.name.equals(ExmobiApp.getUsername())) {
				CustomerToast.showToast(this, getString(R.string.chat_with_self_error));
				return;
			}
			RongIM.getInstance().startPrivateChat(mContext,
					LoginSettings.getInstance().getTenantId(this) + "_" + contact.userId, contact.name);
			finish();
			return;
		}
		// Two or more picks create a group named by R.string.group.
		createGroup(getString(R.string.group));
	}

	/**
	 * Asks the server for a group of the picks and the user; GroupCreateHandler opens it.
	 */
	void createGroup(String name) {
		showProgressDialog(getString(R.string.creating_group));
		// This call also fills memberNames, so it must run before the notice text below is built.
		String ids = collectSelectedIds();
		String userId = LoginSettings.getInstance().getUserId(this);
		String notice = LoginSettings.getInstance().getPersonName(mContext) + getString(R.string.invite)
				+ memberNames + getString(R.string.joined) + name;
		// The member list is the new picks plus the user: "u1,u2" with user "me" gives "u1,u2,me".
		GroupCreateRequest request = new GroupCreateRequest(auth_code, name, ids + "," + userId);
		request.groupId = notice;
		groupName = name;
		// The request runs on its own thread and reports to callbackHandler.
		new RequestThread(callbackHandler, request).start();
	}
}
