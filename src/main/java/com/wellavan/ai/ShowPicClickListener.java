/*
 * Sends the confirm dialog's two buttons to the activity: button1 calls retake, button2 calls
 * back, and any other view id is ignored.
 */
package com.wellavan.ai;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ShowPicClickListener implements ConfirmDialog.ButtonClickListener {
    final SkuDetectShowPicActivity.ShowPicPresenter holder;
    final SkuDetectShowPicActivity activity;
    ShowPicClickListener(SkuDetectShowPicActivity.ShowPicPresenter holder, SkuDetectShowPicActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the clicked view's id is read, so the listener suits any dialog whose buttons carry
        // these two ids.
        switch (v.getId()) {
            case R.id.button1:
                activity.retake();
                break;
            case R.id.button2:// 返回
                activity.back();
                break;
            default:
                break;
        }
    }
}
