/*
 * Click handler that empties the owner's code edit field; the input field has its own clear
 * listener.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class ScanCodeClearCodeListener implements View.OnClickListener {
    final ScanCodeView_vertical owner;

    ScanCodeClearCodeListener(ScanCodeView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.codeEdit.getText().clear();
    }
}
