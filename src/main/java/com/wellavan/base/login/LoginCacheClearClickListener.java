/*
 * Handles the two buttons of LoginMainActivity's cache-clear confirm dialog. Both buttons close
 * the shared alertDialog, and only button1 then goes on to call deleteCache; any other id does
 * nothing.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class LoginCacheClearClickListener implements ConfirmDialog.ButtonClickListener
{
	final LoginMainActivity dialog;
	
	LoginCacheClearClickListener( LoginMainActivity dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.button1:
			dialog.alertDialog.dismiss();
			dialog.deleteCache();
			break;

		case R.id.button2:
			dialog.alertDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
