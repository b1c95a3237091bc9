/*
 * Reports the offline data check to the DMS product selection activity. onStart shows a progress
 * dialog and prints a start time; onResult prints an end time and sends the activity to its failed
 * or passed path by the result code.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class OfflineCheckCallback implements DataLoader.LoadCallback {
    final BaseProductSelectActivityDMS activity;

    OfflineCheckCallback(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog("");
        System.out.println("time========离线数据检测开始========="
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
    }

    @Override
    public void onResult(int val) {
        System.out.println("time========离线数据检测结束========="
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
        // Codes 0 and 1 store the current time under pd_update_success before the activity carries
        // on.
        if (val == 0 || val == 1) {
            AppHelper.saveLong(this.activity.mContext, "pd_update_success", System.currentTimeMillis());
        }
        // Only code 2 dismisses the progress dialog and ends the list refresh here. It then calls
        // onOfflineCheckFailed and returns, so onOfflineCheckPassed runs for every other code.
        if (val == 2) {
            this.activity.dismissProgressDialog();
            this.activity.productListView.onRefreshComplete("");
            this.activity.onOfflineCheckFailed();
            return;
        }
        this.activity.onOfflineCheckPassed();
    }
}
