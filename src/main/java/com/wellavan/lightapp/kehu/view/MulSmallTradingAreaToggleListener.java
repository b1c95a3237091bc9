/*
 * Toggles the owner's selector on each click, reading the owner's selectorShown flag to choose
 * between showing and hiding it.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class MulSmallTradingAreaToggleListener implements View.OnClickListener {
    final MulSmallTradingAreaView owner;

    MulSmallTradingAreaToggleListener(MulSmallTradingAreaView owner) {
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
