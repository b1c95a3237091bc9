/*
 * Builds its input row in code when shown; the target passed to setData must be set beforehand, as
 * onCreateView reads it once to pick the hint. Text appended before the view exists is kept in
 * pending and moved into the field when the view is built. A send first calls the OnSendListener
 * with the target, then the callback's onRemoveSelected, then clears the field and dismisses.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;

/**
 * The comment box: a text field and a send button. setData names what the comment answers (a
 * report, or a comment to reply to); sending hands the text to the OnSendListener and closes.
 */
public class CommentDialogFragment extends DialogFragment {
	/** Hears a comment to send. */
	public interface OnSendListener {
		/**
		 * attach is the object last passed to setData, unchanged.
		 */
		void onSend(Object attach, String text);
	}

	private Object data;
	private OnSendListener sendListener;
	/**
	 * Told through onRemoveSelected after each send.
	 */
	private ChannelActionListener callback;
	private EditText input;
	/**
	 * Holds appended text while no input view exists.
	 */
	private String pending = "";

	public void setData(Object data) {
		this.data = data;
	}

	/** The report or comment the dialog answers (the same as setData). */
	public void setComment(Object data) {
		setData(data);
	}

	/** The comment the dialog answers (the same as setData). */
	public void setTarget(Object data) {
		setData(data);
	}

	public Object getData() {
		return data;
	}

	public void setOnSendListener(OnSendListener listener) {
		sendListener = listener;
	}

	public void setCallback(ChannelActionListener callback) {
		this.callback = callback;
	}

	/** Adds text (a voice result, a smiley) to the box. */
	public void appendText(String text) {
		// input is null until onCreateView has run, so earlier text waits in pending.
		if (input != null) {
			input.append(text);
		} else {
			pending += text;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.HORIZONTAL);
		input = new EditText(getActivity());
		input.setId(R.id.daily_comment_input);
		input.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// A CommentInfo target gets a reply hint with the commentator's name; any other target,
		// null included, gets the plain comment hint.
		if (data instanceof CommentInfo) {
			input.setHint(getString(R.string.daily_reply_to, ((CommentInfo) data).commentatorsName));
		} else {
			input.setHint(R.string.daily_comment);
		}
		// Pending text is moved in once and cleared so it is not inserted again.
		input.setText(pending);
		pending = "";
		Button send = new Button(getActivity());
		send.setId(R.id.daily_comment_send);
		send.setText(R.string.daily_comment_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Empty or whitespace-only text does nothing and the dialog stays open.
				if (text.length() == 0) {
					return;
				}
				if (sendListener != null) {
					// With no listener the text is dropped but the dialog still closes.
					sendListener.onSend(data, text);
				}
				if (callback != null) {
					callback.onRemoveSelected();
				}
				input.setText("");
				dismiss();
			}
		});
		root.addView(input);
		root.addView(send);
		return root;
	}
}
