/*
 * Click listener that always opens the owner's selector, unlike the toggle listener, which can
 * also hide it.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

class MulBigTradingAreaClickListener implements View.OnClickListener {
    final MulBigTradingAreaView owner;

    MulBigTradingAreaClickListener(MulBigTradingAreaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSelector();
    }
}
