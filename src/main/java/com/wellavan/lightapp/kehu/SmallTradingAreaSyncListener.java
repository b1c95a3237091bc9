/*
 * Passes each small trading area selection on to a BigTradingAreaView through setSmallTradingArea.
 * The activity reference is stored, but only the view is used.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.BigTradingAreaView;
import com.wellavan.lightapp.kehu.view.SmallTradingAreaView;

class SmallTradingAreaSyncListener implements SmallTradingAreaView.SmallTradingAreaListener {
    final CMCustomerBasicInfoEditActivity activity;
    final BigTradingAreaView bigAreaView;
    SmallTradingAreaSyncListener(CMCustomerBasicInfoEditActivity editActivity, BigTradingAreaView bigArea) {
        this.activity = editActivity;
        this.bigAreaView = bigArea;
    }
    @Override
    public void onSmallTradingAreaSelected(String smallTradingAreaNo) {
        bigAreaView.setSmallTradingArea(smallTradingAreaNo);
    }
}
