/*
 * Puts the remark text into the activity's params under "data.remark" and submits supply data. If
 * the remark popup is open, it is closed first.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class ScheduleRemarkClickListener implements
        android.view.View.OnClickListener {

    final NewScheduleDakaActy activity;

    ScheduleRemarkClickListener(NewScheduleDakaActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.remarkPopup != null && activity.remarkPopup.isShowing())
            activity.remarkPopup.dismiss();
        // Stored before submitSupplyData is called.
        activity.params.put("data.remark", activity.remarkEdit.getText()
                .toString());
        activity.submitSupplyData();
    }
}
