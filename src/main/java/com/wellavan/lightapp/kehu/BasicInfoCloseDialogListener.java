/*
 * Handles taps in the activity's hint dialog. Only button3 acts: it closes hintDialog and turns
 * submitButton back on, so the user can submit again after the hint.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class BasicInfoCloseDialogListener implements ConfirmDialog.ButtonClickListener
{
	final CMCustomerBasicInfoEditActivity activity;
	BasicInfoCloseDialogListener(CMCustomerBasicInfoEditActivity basicInfoEditActivity)
	{
		this.activity=basicInfoEditActivity;
	}

	@Override
	public void onClick(View v)
	{
		// Any other view id falls to default and leaves both the dialog and the submit button as
		// they are.
		switch (v.getId()) {
		case R.id.button3:{
			activity.hintDialog.dismiss();
			activity.submitButton.setEnabled(true);
			break;
		}
		default:
			break;
		}
	}
}
