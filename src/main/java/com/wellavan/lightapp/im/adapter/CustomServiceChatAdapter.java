/*
 * Turns the customer-service conversation of the chat client into list rows. refreshList rebuilds
 * messages from the client's conversation for toChatUsername, and every send calls it again.
 * getView inflates a received or sent row and shows text, a picture or a file name. For the user's
 * own messages it adds a resend icon on failure, or a progress watcher while sending. resend logs
 * in first when the client has no current user.
 */
package com.wellavan.lightapp.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.utils.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * The messages of the customer-service conversation, oldest first: the service's on the left
 * (tap the head for the service settings), the user's own on the right (tap the head for his
 * details) with their send state; pictures and files open on tap, failed ones resend.
 */
public class CustomServiceChatAdapter extends BaseAdapter {
	final Context context;
	final Activity activity;
	Conversation conversation;
	/**
	 * Key of the conversation asked from the chat manager on every refresh.
	 */
	private final String toChatUsername;
	private final List<Message> messages = new ArrayList<Message>();
	/**
	 * Times show as e.g. "03-07 14:05", with no year.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public CustomServiceChatAdapter(Activity activity, String toChatUsername) {
		this.context = activity;
		this.activity = activity;
		this.toChatUsername = toChatUsername;
		// Filled here, so the first getCount already reflects the stored conversation.
		refreshList();
	}

	/**
	 * Reads the conversation again; the command messages (no digest) are left out.
	 */
	public void refreshList() {
		// With no conversation for this user, the list stays empty.
		conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
		messages.clear();
		if (conversation != null) {
			for (Message message : conversation.getAllMessages()) {
				// A message with an empty digest gets no row, so positions here can differ from
				// the conversation's own message list.
				if (!TextUtils.isEmpty(MessageUtils.getMessageDigest(message, context, false))) {
					messages.add(message);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Message getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Message message = messages.get(position);
		boolean received = message.direct() == Message.Direct.RECEIVE;
		// convertView is not reused; each call inflates a new row from the layout that matches the
		// direction.
		View view = LayoutInflater.from(context).inflate(
				received ? R.layout.im_kefu_row_received : R.layout.im_kefu_row_sent, parent, false);
		MessageViewHolder holder = new MessageViewHolder();
		holder.head = (ImageView) view.findViewById(R.id.im_kefu_row_iv_head);
		holder.text = (TextView) view.findViewById(R.id.im_kefu_row_tv_content);
		holder.image = (ImageView) view.findViewById(R.id.im_kefu_row_iv_image);
		holder.time = (TextView) view.findViewById(R.id.im_kefu_row_tv_time);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.im_kefu_row_pb);
		holder.progressText = (TextView) view.findViewById(R.id.im_kefu_row_tv_percent);
		holder.failIcon = (ImageView) view.findViewById(R.id.im_kefu_row_iv_fail);
		view.setTag(holder);

		holder.time.setText(timeFormat.format(new Date(message.getMsgTime())));
		holder.head.setOnClickListener(received ? new CustomServiceDetailClickListener(this)
				: new ContactDetailClickListener(this));
		// All optional parts start hidden, and the switch shows only those that fit the message
		// type.
		holder.text.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.progressText.setVisibility(View.GONE);
		holder.failIcon.setVisibility(View.GONE);

		switch (message.getType()) {
		case TXT:
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(((EMTextMessageBody) message.body()).getMessage());
			break;
		case IMAGE:
			holder.image.setVisibility(View.VISIBLE);
			EMImageMessageBody imageBody = (EMImageMessageBody) message.body();
			String path = imageBody.getLocalUrl();
			// Prefers the local file and falls back to the remote url when the local path is
			// empty.
			ImageLoader.with(context).load(TextUtils.isEmpty(path) ? imageBody.getRemoteUrl() : path)
					.placeholder(R.drawable.image_loading).error(R.drawable.image_failed).into(holder.image);
			holder.image.setOnClickListener(new ImageClickListener(this, message));
			break;
		case FILE:
			holder.text.setVisibility(View.VISIBLE);
			EMNormalFileMessageBody fileBody = (EMNormalFileMessageBody) message.body();
			holder.text.setText(context.getString(R.string.im_digest_file) + " " + fileBody.getFileName());
			// The local url may still be empty before a download; the listener gets it as is,
			// together with the body.
			holder.text.setOnClickListener(new FileClickListener(this, fileBody.getLocalUrl(), fileBody, message));
			break;
		default:
			holder.text.setVisibility(View.VISIBLE);
			// Other types show their digest as text.
			holder.text.setText(MessageUtils.getMessageDigest(message, context, false));
			break;
		}

		if (!received) {
			// Only the user's own failed messages get the resend icon; its listener keeps the row
			// position.
			if (message.status() == Message.Status.FAIL) {
				holder.failIcon.setVisibility(View.VISIBLE);
				holder.failIcon.setOnClickListener(new ResendClickListener(this, position, message));
			} else if (message.status() == Message.Status.INPROGRESS || message.status() == Message.Status.CREATE) {
				// Watches the progress until the message is through.
				Timer timer = new Timer();
				if (message.getType() == Message.Type.IMAGE) {
					timer.schedule(new ImageProgressTimerTask(this, holder, message, timer), 0, 500);
				} else if (message.getType() == Message.Type.FILE) {
					timer.schedule(new FileProgressTimerTask(this, holder, message, timer), 0, 500);
				} else {
					// Text and other types have no progress to watch, so the timer is dropped and
					// the status is redrawn once on the UI thread.
					timer.cancel();
					activity.runOnUiThread(new MessageStatusRefreshRunnable(this, message, holder));
				}
			}
		}
		return view;
	}

	/**
	 * Sends a message (again) and keeps its row up to date.
	 */
	public void sendMessage(Message message, MessageViewHolder holder) {
		// Without a holder, the last branch sends with no callback.
		if (message.getType() == Message.Type.IMAGE && holder != null) {
			ChatClient.getInstance().chatManager().sendMessage(message, new ImageSendCallback(this, message, holder));
		} else if (message.getType() == Message.Type.FILE && holder != null) {
			ChatClient.getInstance().chatManager().sendMessage(message, new UploadCallback(this, holder));
		} else if (holder != null) {
			ChatClient.getInstance().chatManager().sendMessage(message, new SendProgressCallback(this, holder));
		} else {
			ChatClient.getInstance().chatManager().sendMessage(message, null);
		}
		// Runs after the send call, so the new or changed message is in the list.
		refreshList();
	}

	/**
	 * A failed message sent again after the user confirmed; a failure logs in again first, and the
	 * row is redrawn with the outcome.
	 */
	public void resendMessage(Message message, MessageViewHolder holder) {
		// Set back to CREATE before sending, so getView treats it as pending instead of failed.
		message.setStatus(Message.Status.CREATE);
		ChatClient.getInstance().chatManager().sendMessage(message, null);
		// The row refresh runs on the UI thread whatever thread calls this.
		activity.runOnUiThread(new MessageStatusRefreshRunnable(this, message, holder));
	}

	/**
	 * Resends the message at position: logs in first when the service dropped the login.
	 */
	public void resend(int position) {
		// Positions outside the list are ignored.
		if (position < 0 || position >= messages.size()) {
			return;
		}
		Message message = messages.get(position);
		// A null current user means the client isn't logged in; the login callback resends the
		// message afterwards.
		if (ChatClient.getInstance().currentUser() == null) {
			com.wellavan.base.login.ImServiceManager.getInstance(activity)
					.login2(new ResendResultCallback(this, message, new MessageViewHolder()));
		} else {
			// The holder passed is new and empty, not the row's holder.
			resendMessage(message, new MessageViewHolder());
		}
	}

	/**
	 * Filled in getView and stored as the row's tag.
	 */
	public static class MessageViewHolder {
		ImageView head;
		TextView text;
		TextView time;
		ImageView image;
		ProgressBar progressBar;
		TextView progressText;
		ImageView failIcon;
	}
}
