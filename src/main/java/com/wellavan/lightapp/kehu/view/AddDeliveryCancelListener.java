/*
 * Handles button clicks in an address view's confirmation dialog: only the button with id button3
 * closes the owner's tips dialog, and clicks on any other button do nothing.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AddDeliveryCancelListener implements ConfirmDialog.ButtonClickListener {
    final AddDeliveryAddrView owner;

    AddDeliveryCancelListener(AddDeliveryAddrView owner) {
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
