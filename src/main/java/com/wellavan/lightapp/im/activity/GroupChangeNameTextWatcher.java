/*
 * Watches the group-name field as it is edited, using only onTextChanged. While the text counts as
 * a change, it enables the top bar's right button with the active color and shows the clear icon.
 * Otherwise it disables the button, switches it to the muted color and hides the icon.
 */
package com.wellavan.lightapp.im.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welmerex.shennongke.client.R;

class GroupChangeNameTextWatcher implements TextWatcher {

	final GroupChageNameActivty activity;

	GroupChangeNameTextWatcher(GroupChageNameActivty groupChageNameActivty) {
		activity = groupChageNameActivty;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text counts as a change when it is non-empty and the original name is empty, equals the
		// default group string, or differs from the text. For example, with original "Team",
		// typing "Team" disables the button and typing "Team2" enables it.
		if (s != null
				&& s.length() > 0
				&& (TextUtils.isEmpty(activity.originalName) || activity.mContext
						.getString(R.string.group).equals(activity.originalName)
						|| !activity.originalName.equals(s.toString()))) {
			activity.topBar.rightButton.setEnabled(true);
			activity.topBar.rightButton.setTextColor(Color.parseColor("#1a1a1a"));
			activity.clearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.topBar.rightButton.setEnabled(false);
			activity.topBar.rightButton.setTextColor(Color.parseColor("#bdbdbd"));
			activity.clearIcon.setVisibility(View.GONE);
		}
	}

}
