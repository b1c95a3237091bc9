/*
 * Routes the confirm dialog's clicks in CXDFHWDetailActivity: button1 calls onDialogConfirm, and
 * any other button id falls to the empty default and does nothing here.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CXDFHWDetailDialogListener implements ConfirmDialog.ButtonClickListener {

	final CXDFHWDetailActivity activity;
	
	CXDFHWDetailDialogListener(CXDFHWDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.button1:
        	activity.onDialogConfirm();  
            break;
        default:
        }
    }
}
