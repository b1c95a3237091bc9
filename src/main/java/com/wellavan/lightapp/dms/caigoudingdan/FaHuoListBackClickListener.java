/*
 * Back button handler for the delivery list screen; each click simply calls the activity's back().
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

/**
 * 发货清单返回按钮监听
 */
class FaHuoListBackClickListener implements View.OnClickListener {
    final DMSFaHuoListActivity activity;

    FaHuoListBackClickListener(DMSFaHuoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
