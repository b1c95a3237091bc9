/*
 * Applies submit results to the adapter for message code 33. It hides the progress dialog, then on
 * success writes the returned explain text into the matching child record and refreshes the list.
 * On failure it shows a retry dialog wired to SubmitFailDialogListener.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.net.protocol.SubmitResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class SubmitHandler extends Handler{
	final PunchRecordAdapter adapter;
	
	SubmitHandler(PunchRecordAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 33:
			((WqBaseActivity)adapter.context).dismissProgressDialog();
			// msg.obj must be a SubmitResponse; other what values are ignored entirely.
			SubmitResponse resp = (SubmitResponse)msg.obj;
			// Success needs both isSuccess() and a code of "1"; anything else, including a null
			// code, falls to the retry dialog.
			if(resp.isSuccess() && "1".equals(resp.code)){
				CustomerToast.showToastWithDuration(adapter.context, adapter.context.getString(R.string.kaoqin_submit_supplydata_success), Toast.LENGTH_SHORT);
				ArrayList<AttendanceRecord2> chileRecords = adapter.items.get(resp.position).records;
				for(int i = 0 ; i < chileRecords.size() ; i++){
					// resp.childId must not be null. Only the first record with a matching id is
					// updated and the list refreshed; if none matches, nothing changes.
					if(resp.childId.equals(chileRecords.get(i).id)){
						chileRecords.get(i).explain = resp.explain;
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}else{
				// A new dialog replaces adapter.dialog each time. The response goes to the
				// listener so that a retry reuses its position.
				adapter.dialog = new ConfirmDialog(adapter.context, adapter.context.getString(R.string.res_msg_tip), ConfirmDialog.buttonType, new SubmitFailDialogListener(this,resp));
				if(resp.reason!=null&&resp.reason.length()>0){
					adapter.dialog.setMessage(adapter.context.getString(R.string.kaoqin_submit_supplydata_fail) + "，" +adapter.context.getString(R.string.reason)+":"+ resp.reason);
				}else{
					adapter.dialog.setMessage(adapter.context.getString(R.string.kaoqin_submit_supplydata_fail) + "，" +adapter.context.getString(R.string.check_net_setting));
				}
				adapter.dialog.setPositiveButtonText(adapter.context.getString(R.string.kaoqin_submit_again));
				adapter.dialog.show();
			}
			break;
		}
	}
}
