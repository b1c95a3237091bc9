/*
 * Handles button clicks in the select view's tips dialog: only the button with id button3
 * dismisses the dialog, and clicks on other buttons do nothing.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SelectDismissListener implements ConfirmDialog.ButtonClickListener {
    final SelectView_vertical owner;

    SelectDismissListener(SelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                owner.tipsDialog.dismiss();
                break;
        }
    }
}
