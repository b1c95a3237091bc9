/*
 * Toggles the owner's selector on click: it shows the selector when selectorShown is false and
 * hides it otherwise, without changing the flag here.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class CustomerTypeToggleListener implements View.OnClickListener {
    final CustomertypepickerMultiModeView_vertical owner;

    CustomerTypeToggleListener(CustomertypepickerMultiModeView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!owner.selectorShown){
            owner.showSelector();
        }else{
            owner.hideSelector();
        }
    }
}
