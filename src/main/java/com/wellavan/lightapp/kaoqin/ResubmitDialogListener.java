/*
 * Handles the resubmit dialog shown after a failed or unrecognised check-in result. Confirm closes
 * it and sends the check-in again through the activity's submitter, and cancel only closes it.
 */
package com.wellavan.lightapp.kaoqin;

import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;

class ResubmitDialogListener implements ConfirmDialog.ButtonClickListener {
	final KaoQinHandler handler;
	
	ResubmitDialogListener(KaoQinHandler hand) {
		this.handler = hand;
	}
	
	@Override
	public void onClick(View v) {
  	switch (v.getId()) {
  	case R.id.button1:
  		// 关闭对话框
  		this.handler.activity.dialog.dismiss();
  		// 上传考勤时间和地址
  		String value = "";
  		// value comes from the last record whose itemId matches the TYPE_KEY schedule item; with
  		// no records or no match it stays empty. The item must be non-null whenever records exist.
  		AttendanceItem it = this.handler.activity.settings.scheduleMap.get(NewKaoQinActy.TYPE_KEY);
  		if (this.handler.activity.records != null && 
  				this.handler.activity.records.size() > 0) {
  			
  			for (int i = 0; i < this.handler.activity.records.size(); i++) {
  				if (it.itemId.equals(this.handler.activity.records.get(i).itemId)) {
  					value = this.handler.activity.records.get(i).value;
  				}
  			}
  		}
  		// Mode "1" uses the submit overload taking the schedule item and settings last, while
  		// other modes pass settings earlier plus a true flag. Both pass null second and the
  		// current requestId.
  		if (!TextUtils.isEmpty(this.handler.activity.settings.mode) && 
  				"1".equals(this.handler.activity.settings.mode)) {
  			// 提交
  			this.handler.activity.submitter.submit(this.handler.activity, 
  					null,
  					this.handler.activity.location, 
  					this.handler.activity.selectedDate, 
  					this.handler.activity.locating, 
  					this.handler.activity.requestId,
  					value,
  					this.handler.activity.settings.scheduleMap.get(NewKaoQinActy.TYPE_KEY),
  					this.handler.activity.settings
  					);
  		} else {
  			// 提交
  			this.handler.activity.submitter.submit(this.handler.activity, 
  					null,
  					this.handler.activity.location, 
  					this.handler.activity.settings,
  					this.handler.activity.selectedDate, 
  					this.handler.activity.locating, 
  					true,
  					this.handler.activity.requestId,
  					value
  					);
  		}
  		
  		break;
  	case R.id.button2:
  		this.handler.activity.dialog.dismiss();
  		break;
  	}
	}
}
