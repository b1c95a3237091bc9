/*
 * Shows one IM conversation opened from a kit URI. onCreate reads the target id and the
 * conversation type from the intent data, then wires the title bar, the typing and mention
 * listeners and the event bus. refreshView then builds the title, and loadConversation adds the
 * kit fragment once. For a group, the stored group list is fetched again and refreshView runs a
 * second time on success, so the title catches up while the fragment stays. While the screen is
 * resumed, the target id sits in ImClient's target id list. onDestroy clears the two static
 * listeners that onCreate set.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.callback.RequestCallback;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.conversation.ImConversationFragment;
import com.wellavan.lightapp.im.domain.ImClient;
import com.wellavan.lightapp.im.utils.MessageUtils;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 聊天会话界面: opened by the kit's "rong://{package}/conversation/{type}?targetId=…&title=…"
 * intent. The title bar shows the group name and member count (group) or the title parameter
 * (private); the messages and the input bar are the kit's conversation fragment.
 */
public class RcConversationActivity extends WqBaseActivity {
	Context context;
	String targetId;
	Conversation.ConversationType conversationType;
	String title;
	/**
	 * Built in onCreate on the main thread's looper with ConversationMessageCallback;
	 * refreshActivity posts its work here.
	 */
	Handler handler;
	TextView titleView;
	private TextView detailsButton;
	private ImConversationFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_conversation_activity);
		// new Handler(callback) takes the creating thread's looper, so posted work runs on the UI
		// thread.
		handler = new Handler(new ConversationMessageCallback(this));

		ImageView backButton = (ImageView) findViewById(R.id.im_topbar_iv_left);
		backButton.setOnClickListener(new ConversationBackClickListener(this));
		titleView = (TextView) findViewById(R.id.im_topbar_tv_center);
		detailsButton = (TextView) findViewById(R.id.im_topbar_tv_right);
		// The icon goes on the left of the text; the text itself is left as the layout has it.
		detailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_to_person_details_bg, 0, 0, 0);
		detailsButton.setOnClickListener(new ConversationDetailsClickListener(this));

		Uri data = getIntent().getData();
		// Everything after this reads the URI, and refreshView reads it again for private chats,
		// so a missing URI ends the screen here.
		if (data == null) {
			finish();
			return;
		}
		// Stays null when the URI has no targetId parameter.
		targetId = data.getQueryParameter("targetId");
		String typeName = data.getLastPathSegment();
		// Default for a null or unknown type segment; equalsIgnoreCase(null) is false, so nothing
		// overrides it.
		conversationType = Conversation.ConversationType.PRIVATE;
		// A last segment equal to a type's getName() in any letter case selects that type, e.g.
		// ".../conversation/GROUP?targetId=42" selects GROUP.
		for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
			if (type.getName().equalsIgnoreCase(typeName)) {
				conversationType = type;
			}
		}
		// Only group chats have a details page.
		detailsButton.setVisibility(Conversation.ConversationType.GROUP.equals(conversationType) ? View.VISIBLE : View.GONE);

		// Both listeners are static or singleton hooks holding this activity, which is why
		// onDestroy sets them back to null.
		RongIMClient.setTypingStatusListener(new ConversationTypingStatusListener(this));
		RongMentionManager.getInstance().setMentionedInputListener(new ConversationMentionInputListener(this));
		// Registers for the refreshActivity callbacks below.
		EventBus.getInstance().addObserver(this);

		// The first pass uses stored data, so the title and the fragment show before the fetch
		// replies.
		refreshView();
		if (Conversation.ConversationType.GROUP.equals(conversationType)) {
			// The reply refreshes the stored groups, then the title; a failure falls back to them.
			final ConversationTitleCallback titleCallback = new ConversationTitleCallback(this);
			// Every outcome is forwarded to titleCallback; only success re-reads the store.
			MessageUtils.fetchGroupList(new RequestCallback() {
				@Override
				public void onPrepare(Object obj) {
					titleCallback.onPrepare(obj);
				}

				@Override
				public void onSuccess(Object obj) {
					titleCallback.onSuccess(obj);
					// Runs after titleCallback has taken the reply; since the fragment already
					// exists, only the title text changes.
					refreshView();
				}

				@Override
				public void onFailure(Object obj) {
					titleCallback.onFailure(obj);
				}

				@Override
				public void onCancel(Object obj) {
					titleCallback.onCancel(obj);
				}
			});
		}
	}

	/**
	 * Title from what is stored: a group's display name and member count, a private chat's title
	 * parameter. Then shows the conversation.
	 */
	final void refreshView() {
		if (Conversation.ConversationType.GROUP.equals(conversationType)) {
			RongYunGroup group = RongYunGroupManager.getInstance().getGroupOfCurrentUser(targetId);
			// R.string.group is handed over as the fallback name, used when the stored group gives
			// none.
			title = MessageUtils.getGroupDisplayName(group, getString(R.string.group));
			// Appends the stored member count, e.g. name "Sales" with 5 members gives "Sales(5)".
			title = title + "(" + RongYunGroupManager.getInstance().countMembersByGroupId(targetId) + ")";
			// Static fields other screens can read; the stored name includes the "(count)" suffix.
			ImConstants.groupName = title;
			ImConstants.groupId = targetId;
		} else {
			// The URI is non-null here because onCreate finishes before any refresh when it is
			// missing.
			title = getIntent().getData().getQueryParameter("title");
		}
		loadConversation(conversationType, targetId);
	}

	/**
	 * Shows the title and puts the conversation fragment in place (once).
	 */
	final void loadConversation(Conversation.ConversationType type, String id) {
		// A null or empty title shows as an empty bar rather than "null".
		titleView.setText(TextUtils.isEmpty(title) ? "" : title);
		// Later calls (the group refetch, events) reach this with a fragment in place and only
		// update the title.
		if (fragment == null) {
			fragment = new ImConversationFragment();
			fragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
					.appendPath("conversation").appendPath(type.getName())
					.appendQueryParameter("targetId", id).build());
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.im_conversation_container, fragment);
			// Allowing state loss keeps a late commit, such as after the fetch reply once state
			// has been saved, from throwing.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Shows what the other side is doing in the title bar until the next reload.
	 */
	final void showTypingHint(String hint) {
		// The next loadConversation call puts the title back.
		titleView.setText(hint);
	}

	@Override
	public void refreshActivity(EventBus.DataEvent event) {
		// Runs the refresh through the main-thread handler whatever thread delivers the event.
		handler.post(new ConversationRefreshRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Messages of the open conversation do not raise the unread label.
		if (targetId != null && !ImClient.getInstance().forContext(this).getTargetIds().contains(targetId)) {
			ImClient.getInstance().getTargetIds().add(targetId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImClient.getInstance().forContext(this).getTargetIds().remove(targetId);
	}

	@Override
	protected void onDestroy() {
		// Cleared before super so the static hooks no longer point at this finished activity.
		RongIMClient.setTypingStatusListener(null);
		RongMentionManager.getInstance().setMentionedInputListener(null);
		super.onDestroy();
	}
}
