/*
 * Handles the two buttons of a confirm dialog shown in CXDFHWActivity: one leaves for the records
 * list, the other resumes input.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CXDFHWRecordsDialogListener implements ConfirmDialog.ButtonClickListener {

	final CXDFHWActivity.MessageHandler listener;
	final CXDFHWActivity activity;
	CXDFHWRecordsDialogListener(
			CXDFHWActivity.MessageHandler listener,
			CXDFHWActivity activity) {
		super();
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
        switch (view.getId()) {
        case R.id.button2: {
        	// button2 opens CXDFHWRecordsActivity and finishes the current screen, so pressing
        	// back does not return to it.
        	Intent intent = new Intent(activity, CXDFHWRecordsActivity.class);
            activity.startActivity(intent);
            activity.finish();
            break;
        }
        case R.id.button1:
        	// button1 keeps the user on this screen through continueInput(); any other id does
        	// nothing.
        	activity.continueInput();
            break;
        default:
        }
	}

}
