/*
 * Main-thread handler for the replies that load the schedule list screen; only what 41 is acted
 * on. A successful CalendarResponse replaces scheduleList with the returned days, or shows the
 * response message in noNetView when there are none. A failed response only raises a toast if rows
 * are already listed. Otherwise it swaps the list for noNetView with a retry that calls loadData
 * again. Every what-41 reply ends the list's refresh state.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.kaoqin.api.response.CalendarResponse;
import com.wellavan.lightapp.view.CustomerToast;

class MyListHandler extends Handler {
    final NewScheduleMyListActy myListActy;
    
    MyListHandler(NewScheduleMyListActy acty) {
        this.myListActy = acty;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Dismisses the dialog before the switch, so it happens for any message, including what
        // values other than 41.
        myListActy.dismissProgressDialog();
        super.handleMessage(msg);
        switch (msg.what) {
        case 41:
            myListActy.noNetView.setVisibility(View.GONE);
            myListActy.listView.setVisibility(View.VISIBLE);
            CalendarResponse res = (CalendarResponse) msg.obj;
            if (res.isSuccess()) {
                // Clearing before adding means days from an earlier load never stay behind; an
                // empty reply leaves the list empty and the adapter is still notified.
                myListActy.scheduleList.clear();
                if (res.days != null
                        && res.days.size() > 0) {
                    myListActy.scheduleList.addAll(res.days);
                } else {
                    myListActy.noNetView
                            .setVisibility(View.VISIBLE);
                    myListActy.noNetView.showError(res.message, "",
                            null);
                    myListActy.listView
                            .setVisibility(View.GONE);
                }
                myListActy.adapter.notifyDataSetChanged();
            } else {
                // On failure, rows that are already loaded stay on screen and the error is only
                // toasted, so a failed refresh does not blank the list.
                if ((myListActy.scheduleList != null && myListActy.scheduleList.size() > 0)) {
                    CustomerToast.showToast(
                            myListActy.mContext, res.message);
                } else {
                    myListActy.noNetView
                            .setVisibility(View.VISIBLE);
                    NoNetRetryListener retryListener = new NoNetRetryListener(this);
                    myListActy.noNetView.showError(res.message, "",
                            retryListener);
                    myListActy.listView
                            .setVisibility(View.GONE);
                }
            }

            // Sits after both branches so the pull-to-refresh indicator stops whatever the
            // outcome.
            myListActy.listView
                    .onRefreshComplete("");

            break;
        default:
            break;
        }
    }
}
