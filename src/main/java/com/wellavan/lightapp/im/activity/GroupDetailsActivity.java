/*
 * Shows a group's details and sends the group actions to the server. Each action first shows a
 * progress dialog, then starts a RequestThread whose reply goes to GroupDetailsHandler. onCreate
 * queries the members. Results coming back from other screens start the join (code 0), the removal
 * (code 5) or the rename (code 1). Quit and dismiss go through confirm dialogs whose listeners
 * receive this activity. dissolveGroup and exitGroup first send an information notice into the
 * group conversation. GroupMemberAdapter draws the member grid and adds the add and remove cells.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.net.RequestThread;
import com.wellavan.lightapp.im.net.message.GroupJoinRequest;
import com.wellavan.lightapp.im.net.message.GroupQuitRequest;
import com.wellavan.lightapp.im.net.message.GroupRefreshRequest;
import com.wellavan.lightapp.im.net.message.GroupUserQueryRequest;
import com.wellavan.lightapp.im.utils.MessageUtils;
import com.wellavan.lightapp.im.widget.ExpandGridView;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

/**
 * 群聊详情: members (add, remove), name (rename), clear records, quit or (creator) dismiss. The
 * server's replies arrive at GroupDetailsHandler.
 */
public class GroupDetailsActivity extends WqBaseActivity implements View.OnClickListener {
	Context context;
	String groupId;
	RongYunGroup group;
	String groupName;
	String creatorId;
	/** The member ids, creator first. */
	List<String> memberIds = new ArrayList<String>();
	int memberCount;
	/**
	 * These three fields are set just before their request starts, so they describe the request in
	 * flight when its reply reaches the handler.
	 */
	String invitedUserIds = "";
	String invitedNames = "";
	String pendingGroupName = "";
	ConfirmDialog confirmDialog;
	Handler handler;
	GroupMemberAdapter memberAdapter;

	TextView titleView;
	TextView memberCountView;
	TextView groupNameView;
	ExpandGridView memberGrid;
	Button quitButton;
	Button dismissButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_group_details);
		groupId = getIntent().getStringExtra("groupId");
		// The handler is created before the first RequestThread below, which needs it.
		handler = new GroupDetailsHandler(this);

		ImageView backButton = (ImageView) findViewById(R.id.im_topbar_iv_left);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.im_topbar_tv_center);
		// This screen has no right button in its title bar.
		findViewById(R.id.im_topbar_tv_right).setVisibility(View.GONE);
		memberCountView = (TextView) findViewById(R.id.im_group_details_tv_count);
		groupNameView = (TextView) findViewById(R.id.im_group_details_tv_name);
		memberGrid = (ExpandGridView) findViewById(R.id.im_group_details_gv_members);
		quitButton = (Button) findViewById(R.id.im_group_details_btn_quit);
		dismissButton = (Button) findViewById(R.id.im_group_details_btn_dismiss);
		findViewById(R.id.im_group_details_rl_name).setOnClickListener(this);
		findViewById(R.id.im_group_details_rl_clear).setOnClickListener(new GroupDetailsClearListener(this));
		quitButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		EventBus.getInstance().addObserver(this);

		// The progress dialog stays up while the member query runs; the reply goes to handler, not
		// back to this method.
		showProgressDialog(getString(R.string.im_loading));
		new RequestThread(handler, new GroupUserQueryRequest(auth_code, groupId)).start();
		// The stored groups and members (the member pickers read them) are brought up to date.
		MessageUtils.fetchGroupList(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.im_topbar_iv_left) {
			back();
		} else if (id == R.id.im_group_details_rl_name) {
			startActivityForResult(new Intent(this, GroupChageNameActivty.class)
					.putExtra("groupName", groupName == null ? "" : groupName), 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (id == R.id.im_group_details_btn_quit) {
			confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.exit_group_ask), ConfirmDialog.TYPE_TWO_BUTTONS,
					new GroupDetailsExitDialogListener(this));
			confirmDialog.show();
		} else if (id == R.id.im_group_details_btn_dismiss) {
			confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.dissolve_group_ask), ConfirmDialog.TYPE_TWO_BUTTONS,
					new GroupDetailsDissolveDialogListener(this));
			confirmDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen, or one that returns no data, changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 0) {
			// Members picked to join: their ids and names.
			String ids = data.getStringExtra("newmembers");
			// An empty pick returns before any progress dialog or request starts.
			if (TextUtils.isEmpty(ids)) {
				return;
			}
			invitedUserIds = ids;
			invitedNames = data.getStringExtra("groupMembersName");
			showProgressDialog(getString(R.string.adding_group_member));
			new RequestThread(handler, new GroupJoinRequest(auth_code, groupId, ids)).start();
		} else if (requestCode == 5) {
			// Members picked to be removed.
			String ids = data.getStringExtra("deletemembers");
			if (!TextUtils.isEmpty(ids)) {
				showProgressDialog(getString(R.string.deleting_group_member));
				// Removing members uses exitGroup with the picked ids, so the group gets the same
				// "Quit" notice as when a member leaves.
				exitGroup(ids);
			}
		} else if (requestCode == 1) {
			String name = data.getStringExtra("groupName");
			// An empty name is ignored; no progress dialog and no request start.
			if (!TextUtils.isEmpty(name)) {
				pendingGroupName = name;
				showProgressDialog(getString(R.string.modifying_group_name));
				new RequestThread(handler, new GroupRefreshRequest(auth_code, name, groupId)).start();
			}
		}
	}

	/**
	 * Clears the group's messages here; the callback tells the result.
	 */
	final void clearRecords() {
		RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new ClearRecordsCallback(this));
		// The progress dialog is dismissed as soon as the clear has been handed to RongIM, and
		// ClearRecordsCallback receives the outcome.
		dismissProgressDialog();
	}

	/**
	 * Tells the members the group is gone ("Kicked"); once that is sent the server dissolves it.
	 */
	final void dissolveGroup() {
		InformationNotificationMessage notice = InformationNotificationMessage.obtain(
				LoginSettings.getInstance().getPersonName(context) + getString(R.string.dissolved_group));
		try {
			JSONObject extra = new JSONObject();
			extra.put("operation", "Kicked");
			extra.put("groupId", groupId);
			extra.put("groupName", groupName);
			extra.put("groupCreatorId", LoginSettings.getInstance().getUserId(context));
			// If building the JSON throws, the notice is still sent, only without the extra.
			notice.setExtra(extra.toString());
		} catch (Exception e) {
		}
		io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
		message.setConversationType(Conversation.ConversationType.GROUP);
		message.setTargetId(groupId);
		message.setContent(notice);
		// GroupDetailsSendCallback receives this activity and is told the result of the send.
		RongIM.getInstance().sendMessage(message, "", "", new GroupDetailsSendCallback(this));
	}

	/**
	 * Members userIds (comma separated; the user himself when quitting) leave the group: the
	 * others are told ("Quit"), then the server is asked.
	 */
	final void exitGroup(String userIds) {
		InformationNotificationMessage notice = InformationNotificationMessage.obtain(
				LoginSettings.getInstance().getPersonName(context) + getString(R.string.exit_group));
		try {
			JSONObject extra = new JSONObject();
			extra.put("operation", "Quit");
			extra.put("groupId", groupId);
			// The ids are passed exactly as they arrived. A picked removal carries several ids; a
			// user quitting carries only their own.
			extra.put("userIds", userIds);
			notice.setExtra(extra.toString());
		} catch (Exception e) {
		}
		io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
		message.setConversationType(Conversation.ConversationType.GROUP);
		message.setTargetId(groupId);
		message.setContent(notice);
		// No callback is given, and the quit request below starts at once instead of waiting for
		// this send.
		RongIM.getInstance().sendMessage(message, "", "", null);
		new RequestThread(handler, new GroupQuitRequest(auth_code, groupId, userIds)).start();
	}

	/**
	 * The members' heads and names, then "+" (add) and, for the creator, "-" (remove).
	 */
	class GroupMemberAdapter extends ArrayAdapter<String> {
		final GroupDetailsActivity activity;
		final Context context;
		private final int resource;
		private final String creator;

		GroupMemberAdapter(Context context, int resource, List<String> ids, String creator) {
			super(context, resource, ids);
			this.activity = GroupDetailsActivity.this;
			this.context = context;
			this.resource = resource;
			this.creator = creator;
		}

		private boolean isCreator() {
			return creator != null && creator.equals(LoginSettings.getInstance().getUserId(context));
		}

		@Override
		public int getCount() {
			// The grid has the member cells plus an add cell, plus a remove cell for the creator.
			// With 3 members the creator gets 5 cells (0–2 members, 3 add, 4 remove) and anyone
			// else gets 4.
			return super.getCount() + (isCreator() ? 2 : 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call, so no listener or image carries over from a
			// recycled view.
			View view = LayoutInflater.from(context).inflate(resource, parent, false);
			ImageView avatar = (ImageView) view.findViewById(R.id.im_grid_iv_avatar);
			TextView name = (TextView) view.findViewById(R.id.im_grid_tv_name);
			// super.getCount() is the real number of members; this class's getCount includes the
			// extra cells.
			int members = super.getCount();
			if (position < members) {
				String memberId = getItem(position);
				ContactInfo contact = OfflineDataQuery.getInstance(context).findEmployee(memberId);
				// A member missing from the offline employee data is shown by id and gets no click
				// listener.
				name.setText(contact == null ? memberId : contact.name);
				avatar.setImageResource(R.drawable.default_avatar);
				if (contact != null) {
					view.setOnClickListener(new GroupMemberDetailsClickListener(this, memberId));
				}
			} else if (position == members) {
				name.setText("");
				avatar.setImageResource(R.drawable.im_group_add_member);
				view.setOnClickListener(new GroupMemberAddClickListener(this));
			} else {
				name.setText("");
				avatar.setImageResource(R.drawable.im_group_delete_member);
				view.setOnClickListener(new GroupMemberDeleteClickListener(this));
			}
			return view;
		}
	}
}
