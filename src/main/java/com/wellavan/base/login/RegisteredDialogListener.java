/*
 * Button handler for LoginCheck1Activity's registeredDialog. It holds the activity and a
 * ResultCallback passed in at construction, and reads the activity's phoneInfo and
 * registeredDialog on each click.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class RegisteredDialogListener implements ConfirmDialog.ButtonClickListener {
	final LoginCheck1Activity.ResultCallback listener;
	final LoginCheck1Activity activity;
	
	RegisteredDialogListener(LoginCheck1Activity.ResultCallback listener, LoginCheck1Activity activity){
		this.listener = listener;
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v) {
        // button1 broadcasts com.wellavan.hasregister with the phone number and finishes this
        // activity. button2 only closes the dialog.
        switch (v.getId()) {
            case com.welmerex.shennongke.client.R.id.button1:
                Intent hasregisterIntent = new Intent(
                        "com.wellavan.hasregister");
                // The phone number is read from activity.phoneInfo at click time and sent under
                // the _phone extra key.
                hasregisterIntent.putExtra("_phone", activity.phoneInfo.getPhone());
                activity.sendBroadcast(hasregisterIntent);
                // Unlike button2, this path finishes the activity without dismissing
                // registeredDialog first.
                activity.finish();
                break;
            case com.welmerex.shennongke.client.R.id.button2:
                activity.registeredDialog.dismiss();
                break;
            default:
        }
    }
}
