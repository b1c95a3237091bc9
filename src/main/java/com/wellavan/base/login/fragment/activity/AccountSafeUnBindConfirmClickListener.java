/*
 * Asks the user to confirm the entered phone number before unbinding, with a confirm dialog whose
 * buttons are handled by AccountSafeUnBindConfirmDialogListener.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AccountSafeUnBindConfirmClickListener implements View.OnClickListener {

	final AccountSafeUnBindActivity activity;

	AccountSafeUnBindConfirmClickListener(AccountSafeUnBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is kept on the activity so the dialog listener can dismiss it; its message
		// joins the confirm-phone label and the raw phone input.
		activity.confirmDialog = new ConfirmDialog(
				activity,
				"",
				activity.getString(R.string.confirm_phone)
						+ "："
						+ activity.phoneInput.getInput().toString(),
				ConfirmDialog.TYPE_CONFIRM, new AccountSafeUnBindConfirmDialogListener(this));
		activity.confirmDialog.setCancelText(activity.getString(R.string.cancel));
		activity.confirmDialog.setOkText(activity.getString(R.string.ok_3));
		activity.confirmDialog.show();
	}

}
