/*
 * Handles the buttons of the location-check tip dialog, reaching the activity through the owning
 * task's holder. Each handled button first dismisses the dialog: one confirms, one cancels and
 * frees the arrive or leave button again, and one retries.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ChepuDialogClickListener implements ConfirmDialog.ButtonClickListener {
	final ChepuLocationCheckTask owner;
	
	ChepuDialogClickListener(ChepuLocationCheckTask location){
		owner = location;
	}

    /* (non-Javadoc)
     * @see com.wellavan.compons.view.ConfirmDialog.ButtonClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:// 确定
            	owner.activityHolder.activity.tipDialog.dismiss();
                owner.activityHolder.activity.handleConfirm();
                break;
            case R.id.button2:
//            	忽略：关闭弹窗并恢复到店/离店按钮为可点击状态
                
            	owner.activityHolder.activity.dismissProgressDialog();
            	owner.activityHolder.activity.tipDialog.dismiss();
            	// Only the button that matches the action type is re-enabled; any other action
            	// type value leaves both buttons as they are.
            	if( "arrive".equals( owner.activityHolder.activity.actionType)) {
            		owner.activityHolder.activity.arriveButton.setEnabled(true);
            	}else if( "leave".equals( owner.activityHolder.activity.actionType)) {
            		owner.activityHolder.activity.leaveButton.setEnabled(true);
            	}
                break;
            case R.id.button4:
              owner.activityHolder.activity.tipDialog.dismiss();
              owner.activityHolder.activity.handleRetry(false);
            	break;

            default:
                break;
        }
    }
}
