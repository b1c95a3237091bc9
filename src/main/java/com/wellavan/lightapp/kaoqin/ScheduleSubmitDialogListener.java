/*
 * Handles the resubmit dialog that ScheduleDakaHandler shows after a failed punch. Retry closes
 * it, finds the label id for the current item's type and sends the punch again with the saved
 * location, photo names and requestId. Give up only closes it.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

class ScheduleSubmitDialogListener implements ConfirmDialog.ButtonClickListener {

    final ScheduleDakaHandler owner;

    ScheduleSubmitDialogListener(ScheduleDakaHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:// 重试
            {
                owner.activity.confirmDialog.dismiss();
                // Stays empty when there is no label list or when no label matches the item's
                // type.
                String lable_id = "";
                AttendanceItem item = owner.activity.scheduleData.items.get(NewScheduleDakaActy.currentIndex);
                if (owner.activity.labelList != null && owner.activity.labelList.size() > 0) {
                    for (int i = 0; i < owner.activity.labelList.size(); i++) {
                        // The loop does not stop at a match, so the last matching label wins. For
                        // example, labels with the item's type at positions 1 and 3 give the
                        // labelId at 3. A null item.typeId throws here.
                        lable_id = item.typeId.equals(owner.activity.labelList.get(i).typeId)
                                ? owner.activity.labelList.get(i).labelId : lable_id;
                    }
                }
                // requestId is renewed by ScheduleDakaHandler after a success, not after a
                // failure, so this retry sends the failed attempt's id. A null handler is passed.
                owner.activity.requestHelper
                        .punchCard(owner.activity.mContext,
                                null,
                                owner.activity.scheduleId,
                                owner.activity.punchLocation,
                                owner.activity.photoNames,
                                owner.activity.requestId,
                                lable_id, owner.activity.scheduleData.items.get(NewScheduleDakaActy.currentIndex), owner.activity.scheduleData);
                break;
            }
            case R.id.button2:// 放弃
            {
                owner.activity.confirmDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
