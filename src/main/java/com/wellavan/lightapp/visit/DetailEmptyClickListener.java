/*
 * Receives view clicks for the visit record detail page and keeps a reference to that page's
 * activity; a click triggers no action.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ActionCallbacks;

class DetailEmptyClickListener implements ActionCallbacks.ViewClickListener {
    final SeniorVisitRecordDetailActivity activity;

    DetailEmptyClickListener(SeniorVisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {

    }
}
