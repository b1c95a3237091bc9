/*
 * Handles button clicks from the confirm dialog on the asset selection screen. A click on button3
 * dismisses the activity's dialog, and clicks on any other button are ignored.
 */
package com.wellavan.lightapp.assetinspect;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AssetsSelectButtonClickListener implements ConfirmDialog.ButtonClickListener {
    final AssetsSelectActivity activity;
    final AssetsSelectActivity.SelectionListenerHolder listenerHolder;

    AssetsSelectButtonClickListener(AssetsSelectActivity.SelectionListenerHolder selectionListenerHolder, AssetsSelectActivity activity) {
        this.listenerHolder = selectionListenerHolder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button3:
                this.activity.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
