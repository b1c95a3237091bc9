/*
 * Handles the two buttons of the call confirmation dialog that ContactListAdapter.dialPhone shows.
 * button1 starts a direct call to the stored number and then plays a slide transition; button2 and
 * any other id do nothing.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CallDialogClickListener implements
		ConfirmDialog.ButtonClickListener {
	final ContactListAdapter adapter;
	final String phone;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			adapter.context.startActivity(intent);

			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
			break;

		case R.id.button2:
		default:
			break;
		}
	}

	CallDialogClickListener(ContactListAdapter adapter, String phone) {
		super();
		this.adapter = adapter;
		this.phone = phone;
	}
}
