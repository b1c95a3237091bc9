/*
 * Closes the activity's cancel dialog when its button3 is pressed; clicks from any other view are
 * ignored, and the delete dialog is never touched.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DialogDismissListener implements ConfirmDialog.ButtonClickListener
{
	final SeniorVisitPlanMapActivity activity;

	DialogDismissListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button3:
			activity.cancelDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
