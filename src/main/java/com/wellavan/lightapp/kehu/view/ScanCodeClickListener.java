/*
 * Starts a scan on the owner when clicked; the search listener makes the same startScan call.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class ScanCodeClickListener implements View.OnClickListener {
    final ScanCodeView_vertical owner;

    ScanCodeClickListener(ScanCodeView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startScan();
    }
}
