package com.wellavan.lightapp.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListRefreshListener implements CustomListview.OnRefreshListener {
    final BaseProductSelectActivityDMS activity;

    ListRefreshListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh makes the same syncOfflineData call used after setup and by the dialog's
        // button1.
        BaseProductSelectActivityDMS.syncOfflineData(this.activity);
    }
}
