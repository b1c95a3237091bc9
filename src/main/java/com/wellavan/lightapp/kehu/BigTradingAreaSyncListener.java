/*
 * Passes each big trading area selection on to a SmallTradingAreaView through setBigTradingArea.
 * The activity reference is stored, but this listener only uses the view.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.BigTradingAreaView;
import com.wellavan.lightapp.kehu.view.SmallTradingAreaView;

class BigTradingAreaSyncListener implements BigTradingAreaView.BigTradingAreaListener {

    final CMCustomerBasicInfoEditActivity activity;
    final SmallTradingAreaView view;

    BigTradingAreaSyncListener(CMCustomerBasicInfoEditActivity editActivity, SmallTradingAreaView v) {
        this.activity = editActivity;
        this.view = v;
    }

    @Override
    public void onBigTradingAreaSelected(String bigTradingAreaNo) {
        // The selected number is handed over unchanged, so the small area view gets exactly what
        // the big area view reported.
        view.setBigTradingArea(bigTradingAreaNo);
    }
}
