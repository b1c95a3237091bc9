/*
 * Closes the punch screen's confirm dialog when its close button is pressed; other button ids are
 * ignored.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ScheduleDialogCloseListener implements
        ConfirmDialog.ButtonClickListener {

    final NewScheduleDakaActy activity;

    ScheduleDialogCloseListener(NewScheduleDakaActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button3:// 关闭
            {
                // Closes whichever dialog the confirmDialog field holds at click time.
                activity.confirmDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
