/*
 * A confirm dialog listener for the attention list activity. A tap on button3 dismisses the
 * activity's confirmDialog, and any other button id is ignored.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DismissDialogClickListener2 implements ConfirmDialog.ButtonClickListener
{
	
	DismissDialogClickListener2(
			MyAttentionListActivity activity)
	{
		this.activity = activity;
	}
	
	final MyAttentionListActivity activity;
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.button3:
		{
			activity.confirmDialog.dismiss();
		}
		}
	
		
	}
}
