/*
 * Search-button handler that, like the scan-button handler, just calls the owner's startScan.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class ScanCodeSearchListener implements View.OnClickListener {
    final ScanCodeView_vertical owner;

    ScanCodeSearchListener(ScanCodeView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startScan();
    }
}
