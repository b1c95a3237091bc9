/*
 * Handles the exit confirm dialog. button1 closes it and calls activity.back(), button2 only
 * closes it, and other ids do nothing.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ExitDialogClickListener implements ConfirmDialog.ButtonClickListener
{

	final CMCustomerBasicInfoEditActivity activity;
	ExitDialogClickListener(CMCustomerBasicInfoEditActivity basicInfoEditActivity)
	{
		this.activity=basicInfoEditActivity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {

		case R.id.button1:{
			activity.exitDialog.dismiss();
			// back() runs after the dialog is dismissed, so leaving the screen starts with the
			// dialog already closed.
			activity.back();
			break;
		}
		case R.id.button2:{
			activity.exitDialog.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
