/*
 * Handles the confirm dialog on the visit manager screen: pressing button3 starts the visit held
 * in the activity's pendingVisit field, and any other button id is ignored.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Description: dialog按钮事件处理
 */
class VisitManagerButtonListener implements ConfirmDialog.ButtonClickListener {
    final SeniorVisitManagerActivity activity;

    VisitManagerButtonListener(SeniorVisitManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button3:
                this.activity.startVisit(this.activity.pendingVisit);
                break;
        }
    }
}
