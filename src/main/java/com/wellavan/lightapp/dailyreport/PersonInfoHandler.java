/*
 * Main-thread handler for the person-info screen's responses. The detail case shows the attention
 * button, copies the attention state from the response into the activity's isAttentioned flag and
 * labels the button to match. The update case enables the button again and, on code "1", flips the
 * flag, relabels the button and shows a toast. Responses with any other code leave the flag and
 * label unchanged.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.request.command.PersonalDetailResponse;
import com.wellavan.lightapp.dailyreport.request.command.UpdateAttentionResponse;
import com.wellavan.lightapp.view.CustomerToast;

class PersonInfoHandler extends Handler {
	final NewPersonInfoActivity activity;

	PersonInfoHandler(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// personal detail loaded
		case 16: {
			PersonalDetailResponse rsp = (PersonalDetailResponse) msg.obj;
			if ("1".equals(rsp.code)) {
				activity.attentionButton.setVisibility(View.VISIBLE);
				// This flag decides whether AttentionClickListener opens the confirm dialog or
				// sends a request directly.
				activity.isAttentioned = rsp.attentioned;
				if (activity.isAttentioned) {
					activity.attentionButton.setText(activity.context
							.getString(R.string.daily_attentioned));
				} else {
					activity.attentionButton.setText(activity.context
							.getString(R.string.daily_attention));
				}
			}
			break;
		}
		// attention state updated
		case 12: {
			UpdateAttentionResponse rsp = (UpdateAttentionResponse) msg.obj;
			// Enabled again whatever the code, undoing the disable done when the button was
			// tapped.
			activity.attentionButton.setEnabled(true);
			if ("1".equals(rsp.code)) {
				// The new state comes from inverting the local flag, not from the response, so it
				// depends on the flag matching the request just sent.
				if (activity.isAttentioned) {
					activity.isAttentioned = false;
					activity.attentionButton.setText(activity.context
							.getString(R.string.daily_attention));
					CustomerToast.showToast(
							activity.context,
							activity.getString(R.string.daily_cancelattention));
					
				} else {
					activity.isAttentioned = true;
					activity.attentionButton.setText(activity.context
							.getString(R.string.daily_attentioned));
					CustomerToast.showToast(activity.context, activity.getString(R.string.daily_atte_hint7));
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
