/*
 * On button3 of its confirm dialog, calls the activity's onPlanClicked with the stored
 * refreshType; clicks from any other view do nothing, and the dialog is not dismissed here.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ReloadClickListener implements ConfirmDialog.ButtonClickListener
{
	final SeniorVisitPlanMapActivity activity;

	ReloadClickListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button3:
			activity.onPlanClicked(activity.refreshType);
			break;
		default:
			break;
		}
	}
}
