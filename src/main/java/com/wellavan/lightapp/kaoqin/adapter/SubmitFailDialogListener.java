/*
 * Handles the two buttons of the retry dialog shown after a failed submit. button1 dismisses the
 * dialog and resubmits for the response's row position; button2 only dismisses it.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.net.protocol.SubmitResponse;

class SubmitFailDialogListener implements ConfirmDialog.ButtonClickListener{
	final SubmitHandler handler;
	final SubmitResponse submitResult;
	
	SubmitFailDialogListener(SubmitHandler handler ,SubmitResponse submitResult){
		this.handler = handler;
		this.submitResult = submitResult;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button1://提交
			handler.adapter.dialog.dismiss();
			// params is not rebuilt here, so the retry sends whatever the adapter's map holds now.
			handler.adapter.submitSupplyData(submitResult.position);
			break;
		case R.id.button2://取消
			handler.adapter.dialog.dismiss();
			break;
		}
	}
}
