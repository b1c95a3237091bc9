/*
 * Saves true under the activity's dismissKey through AppHelper whenever the dialog this is
 * attached to is dismissed, however it was closed.
 */
package com.wellavan.lightapp.visit;

import android.content.DialogInterface;

import com.welmerex.gaea.client.printer.AppHelper;

class MapDismissListener implements DialogInterface.OnDismissListener
{
	final SeniorVisitPlanMapActivity activity;

	MapDismissListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface arg0)
	{
		AppHelper.saveBoolean(activity, SeniorVisitPlanMapActivity.dismissKey, true);
	}
}
