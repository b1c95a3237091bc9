/*
 * Handles the retry dialog that RemarksSubmitHandler shows after a failed sign submission. Retry
 * closes the dialog, disables submit, shows progress and resends with the activity's current
 * location, sign date, photo names, remark text and portrait. The reply goes to the activity's
 * handler. Cancel only closes the dialog.
 */
package com.wellavan.lightapp.kaoqin;

import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RemarksResubmitDialogListener
        implements
        ConfirmDialog.ButtonClickListener {

    final RemarksSubmitHandler owner;

    RemarksResubmitDialogListener(RemarksSubmitHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:// 重试
                owner.activity.resultDialog.dismiss();
                // Disabled so the same sign cannot be sent again while this request is running;
                // RemarksSubmitHandler turns it back on when a submission fails.
                owner.activity.submitButton.setEnabled(false);
                owner.activity.showProgressDialog("");
                // An attendanceType of "1" selects the free-sign request; any other value,
                // including null or empty, goes to the normal sign request. The same test chooses
                // the upload type id after a success.
                if (!TextUtils.isEmpty(owner.activity.attendanceInfo.attendanceType)&&"1".equals(owner.activity.attendanceInfo.attendanceType)) {
                    // The free-sign request also needs the schedule at selectedIndex, so that
                    // index must still be inside scheduleList when retrying, or get() throws.
                    owner.activity.requestHelper.submitFreeSign(
                            owner.activity,
                            owner.activity.handler,
                            owner.activity.signType,
                            owner.activity.location,
                            owner.activity.signDate,
                            owner.activity.photoView.getPhotoNames(),
                            owner.activity.remarkView.getRemark().toString(),
                            owner.activity.portrait,
                            owner.activity.customerId,
                            owner.activity.visitId,
                            owner.activity.attendanceInfo.scheduleList.get(owner.activity.selectedIndex),
                            owner.activity.attendanceInfo);
                }else {
                    owner.activity.requestHelper.submitSign(
                            owner.activity,
                            owner.activity.handler,
                            owner.activity.signType,
                            owner.activity.attendanceInfo,
                            owner.activity.location,
                            owner.activity.signDate,
                            owner.activity.photoView.getPhotoNames(),
                            owner.activity.remarkView.getRemark().toString(),
                            owner.activity.portrait,
                            true, owner.activity.customerId,
                            owner.activity.visitId);
                }
                break;
            // Cancel only closes the dialog. The submit button stays enabled, as the failure
            // handling left it.
            case R.id.button2:// 取消
                owner.activity.resultDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
