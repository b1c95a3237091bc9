/*
 * Customer-service chat screen that sends typed text, picked pictures and a picked file, and shows
 * the conversation. Every change ends in refresh, which marks the conversation read, reloads the
 * adapter and scrolls to the newest message. Incoming messages trigger refresh through
 * messageListener, which is registered in onCreate and removed in onDestroy. refreshOnResume skips
 * the one onResume that follows a screen opened from here. back stores or clears the draft and
 * asks the conversation list to refresh.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.ImServiceManager;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.adapter.CustomServiceChatAdapter;
import com.wellavan.lightapp.im.conversation.MainConversationFragment;
import com.wellavan.lightapp.im.gallery.GalleryActivity;
import com.wellavan.lightapp.im.gallery.adapter.GalleryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天（官方客服会话），由会话列表和客服消息通知打开. Extras: toChatUsername (the service's
 * name in the customer-service client), userName (title). Text, pictures and files go to the
 * service; what it answers shows as it arrives; an unsent text stays as the list's draft.
 */
public class CustomServiceChatActivity extends WqBaseActivity implements View.OnClickListener {
	/** Position of the message the last confirm dialog was about (AlertDialog writes it). */
	public static int confirmedPosition = -1;
	/** Off while a screen opened from a row is shown, so coming back keeps the list where it was. */
	public boolean refreshOnResume = true;
	String toChatUsername;
	ListView listView;
	EditText input;
	CustomServiceChatAdapter adapter;
	private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
		@Override
		public void onMessage(List<Message> messages) {
			// Messages may arrive off the main thread, so refresh, which touches views, is posted
			// to it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}

		@Override
		public void onCmdMessage(List<Message> messages) {
		}

		@Override
		public void onMessageSent() {
		}

		@Override
		public void onMessageStatusUpdate() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_kefu_chat);
		toChatUsername = getIntent().getStringExtra("toChatUsername");
		// Without the extra, a fixed built-in service name is used.
		if (TextUtils.isEmpty(toChatUsername)) {
			toChatUsername = "kefuchannelimid_543448";
		}
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.im_topbar_tv_center);
		String userName = getIntent().getStringExtra("userName");
		title.setText(TextUtils.isEmpty(userName) ? getString(R.string.service_365_gf) : userName);
		TextView details = (TextView) findViewById(R.id.im_topbar_tv_right);
		details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_to_person_details_bg, 0, 0, 0);
		details.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.im_kefu_chat_lv);
		input = (EditText) findViewById(R.id.im_kefu_chat_et_input);
		Button send = (Button) findViewById(R.id.im_kefu_chat_btn_send);
		send.setOnClickListener(this);
		findViewById(R.id.im_kefu_chat_iv_picture).setOnClickListener(this);
		findViewById(R.id.im_kefu_chat_iv_file).setOnClickListener(this);

		// A saved draft is keyed by the conversation name, the same key back writes.
		String draft = AppHelper.getString2(this, toChatUsername, "");
		input.setText(draft);

		adapter = new CustomServiceChatAdapter(this, toChatUsername);
		listView.setAdapter(adapter);
		// Paired with the removal in onDestroy, so callbacks stop reaching a destroyed screen.
		ChatClient.getInstance().chatManager().addMessageListener(messageListener);
		if (ChatClient.getInstance().currentUser() == null) {
			// Not logged in to the service (yet): log in, the reply refreshes the home list.
			ImServiceManager.getInstance(this).login2(null);
		}
		refresh();
	}

	/**
	 * Reads the conversation again, all read, and shows the newest message.
	 */
	final void refresh() {
		Conversation conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
		}
		adapter.refreshList();
		// With 12 messages the list selects index 11, the newest; an empty list is left alone.
		if (adapter.getCount() > 0) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.im_topbar_iv_left) {
			back();
		} else if (id == R.id.im_topbar_tv_right) {
			refreshOnResume = false;
			startActivity(new Intent(this, CustomServiceDetailActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (id == R.id.im_kefu_chat_btn_send) {
			String text = input.getText().toString();
			// Whitespace-only text is not sent, but accepted text is sent untrimmed.
			if (TextUtils.isEmpty(text.trim())) {
				return;
			}
			adapter.sendMessage(Message.createTxtSendMessage(text, toChatUsername), null);
			// The input is cleared only after the message is handed to the adapter; refresh then
			// reloads the list.
			input.setText("");
			refresh();
		} else if (id == R.id.im_kefu_chat_iv_picture) {
			refreshOnResume = false;
			// onActivityResult matches code 19 to the photo list and code 24 to the file path.
			startActivityForResult(new Intent(this, GalleryActivity.class), 19);
		} else if (id == R.id.im_kefu_chat_iv_file) {
			refreshOnResume = false;
			startActivityForResult(new Intent(this, SelectFileActivity.class), 24);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result returns before refresh, and the following onResume skips
		// refresh too, so the list stays as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case 19:
			ArrayList<GalleryItem> photos = (ArrayList<GalleryItem>) data.getSerializableExtra("photoItems");
			// The isOriginal choice applies to every picked photo.
			boolean original = data.getBooleanExtra("isOriginal", false);
			if (photos != null) {
				for (GalleryItem photo : photos) {
					adapter.sendMessage(Message.createImageSendMessage(photo.path, original, toChatUsername), null);
				}
			}
			break;
		case 24:
			String path = data.getStringExtra("filename");
			// A missing or zero-length file has length 0 and is not sent.
			if (path != null && new File(path).length() > 0) {
				adapter.sendMessage(Message.createFileSendMessage(path, toChatUsername), null);
			}
			break;
		// For resend codes, the position extra wins; confirmedPosition is only the fallback when
		// the extra is absent.
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
		case 14:
			// The user confirmed a resend (ResendClickListener).
			adapter.resend(data.getIntExtra("position", confirmedPosition));
			break;
		default:
			break;
		}
		// Runs for every accepted result, so the skipped onResume refresh is not needed.
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshOnResume) {
			refresh();
		}
		// Reset every time, so only the one resume after an opened screen is skipped.
		refreshOnResume = true;
	}

	@Override
	protected void onDestroy() {
		ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onDestroy();
	}

	@Override
	public void back() {
		// An unsent text stays as the conversation list's draft.
		String text = input.getText().toString();
		// An empty draft removes the saved key instead of storing an empty string; a kept draft
		// also stores its time under the name plus _TIME.
		if (TextUtils.isEmpty(text.trim())) {
			AppHelper.removeKeyValue(this, toChatUsername);
		} else {
			AppHelper.saveString(this, toChatUsername, text);
			AppHelper.saveLong(this, toChatUsername + "_TIME", System.currentTimeMillis());
		}
		// Sent before closing, whether or not a draft was kept, with the REFRESH_KEFU action for
		// MainConversationFragment.
		EventBus.getInstance().post("reinit_activity", "REFRESH_KEFU", MainConversationFragment.class);
		setResult(RESULT_OK);
		super.back();
	}
}
