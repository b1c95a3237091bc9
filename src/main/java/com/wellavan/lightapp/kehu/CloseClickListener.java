/*
 * Click handler for the panel's left area; it starts the owner's animated dismiss instead of
 * closing the window at once.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomerFilterPopup2 owner;

    CloseClickListener(CustomerFilterPopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.dismiss();
    }
}
