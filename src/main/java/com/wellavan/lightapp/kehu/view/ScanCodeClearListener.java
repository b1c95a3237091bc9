/*
 * Empties the owner's input edit field on click and leaves the code field untouched.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class ScanCodeClearListener implements View.OnClickListener {
    final ScanCodeView_vertical owner;

    ScanCodeClearListener(ScanCodeView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.inputEdit.getText().clear();
    }
}
