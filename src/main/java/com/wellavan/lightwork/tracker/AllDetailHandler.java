/*
 * Handles message code 4 on this handler's thread. That message carries a DetailResponse with
 * tracking detail for TrackerAllActivity. The handler closes the progress dialog, then either
 * appends each returned LocationInfo2 to the activity's adapter or reports an error in a toast,
 * and shows or hides the empty view to match. Other message codes go straight to the base Handler.
 */
package com.wellavan.lightwork.tracker;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightwork.tracker.response.DetailResponse;
import com.wellavan.lightwork.tracker.model.LocationInfo2;

import java.util.ArrayList;

class AllDetailHandler extends Handler {
    final TrackerAllActivity activity;

    AllDetailHandler(TrackerAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        //获取跟踪信息
        case 4:
            // The dialog is dismissed before any branch, so it closes on every outcome, success or
            // failure.
            activity.dismissProgressDialog();
            DetailResponse response = (DetailResponse)msg.obj;
            if (response.isSuccess()) {
                // A response marked successful that still carries a non-empty error message is
                // shown with the failure toast and adds no items.
                if (response.getErrorMsg() != null && response.getErrorMsg().length() > 0) {
                    CustomerToast.showToastWithDuration(this.activity, String.format(this.activity.getString(R.string.get_tracker_detail_fail), response.getErrorMsg()), Toast.LENGTH_SHORT);
                } else {
                    ArrayList<LocationInfo2> beans = response.getItems();
                    int count4all = beans.size();
                    for (int i = 0; i < count4all; i++) {
                        LocationInfo2 bean = beans.get(i);
                        // Items are appended, and the adapter is not cleared here, so each
                        // successful response adds to the rows already listed.
                        this.activity.adapter.addItem(bean);
                    }
                    // The empty view follows this response's count only: zero new items shows the
                    // no-data message even when the adapter already holds rows.
                    if (count4all == 0) {
                        this.activity.emptyView.showMessage(this.activity.getString(R.string.no_data));
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.emptyView.setVisibility(View.GONE);
                    }
                }
            } else {
                // 获取失败
                if (this.activity.adapter.getCount() == 0) {
                    // On failure the empty view appears only if nothing is listed yet, so earlier
                    // rows stay visible.
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                }
                CustomerToast.showToastWithDuration(this.activity, String.format(this.activity.getString(R.string.get_tracker_detail_fail), response.getErrorMsg()), Toast.LENGTH_SHORT);
            }
            break;
        }
        super.handleMessage(msg);
    }
}
