/*
 * Handles the delete confirmation dialog's buttons: button1 closes it and then deletes the plan on
 * the activity, button2 only closes it, and any other view is ignored.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DialogButtonListener implements ConfirmDialog.ButtonClickListener
{
	final SeniorVisitPlanMapActivity activity;

	DialogButtonListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button1:
			activity.deleteDialog.dismiss();
			activity.deletePlan();
			break;
		case R.id.button2:
			activity.deleteDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
