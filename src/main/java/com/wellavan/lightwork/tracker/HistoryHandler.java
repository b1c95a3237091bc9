/*
 * Applies one page of tracker history results to the history activity's list on the UI thread. A
 * message with what == 3 carries a RecordListResponse. A success with no message appends the
 * records to the activity's store and updates the list footer, the empty view and the page
 * counter. Any other outcome shows an AlertDialog activity with the server message. Every message,
 * handled or not, is then passed to Handler.handleMessage.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightwork.tracker.model.DistanceItem;
import com.wellavan.lightwork.tracker.response.RecordListResponse;

import java.util.ArrayList;

class HistoryHandler extends Handler {
    final TrackerHistoryActivity activity;

    HistoryHandler(TrackerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // The dialog and pull-to-refresh state are cleared first, so they end on every
                // result, good or bad.
                this.activity.dismissProgressDialog();
                this.activity.listView.onRefreshComplete();
                RecordListResponse resp = (RecordListResponse) msg.obj;
                if (resp.isSuccess()) {
                    // A success flag alone is not enough: a non-empty message on a successful
                    // response is treated as a failure and shown in the alert below.
                    if (resp.getMessage() == null || resp.getMessage().length() <= 0) {
                        ArrayList<DistanceItem> datas = resp.getRecords();
                        this.activity.totalCount = resp.getTotal();
                        this.activity.store.addItems(datas);
                        // The end of the list is judged by the running store size against the
                        // server total. With a total of 25 and 20 stored, load-more stays active;
                        // the next page brings the store to 25 and loadAllComplete is called.
                        if (this.activity.store.size() >= this.activity.totalCount) {
                            this.activity.listView.onLoadAllComplete();
                        } else {
                            this.activity.listView.onLoadMoreComplete();
                        }
                        if (this.activity.totalCount == 0) {
                            this.activity.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            this.activity.emptyView.setVisibility(View.GONE);
                        }
                        // The page advances only after a page has been stored, so the next
                        // load-more asks for the following page.
                        this.activity.page = this.activity.page + 1;
                        break;
                    }
                    Intent intent = new Intent(this.activity, AlertDialog.class);
                    intent.putExtra("title", this.activity.getString(R.string.res_msg_tip));
                    intent.putExtra("msg", this.activity.getString(R.string.get_history_tracker_data_fail) + "：" + resp.getMessage());
                    this.activity.startActivity(intent);
                    break;
                }
                // On failure the empty view is shown only when nothing is loaded yet, so rows
                // already on screen stay visible.
                if (this.activity.adapter.getCount() == 0) {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                }
                Intent intent2 = new Intent(this.activity, AlertDialog.class);
                intent2.putExtra("title", this.activity.getString(R.string.res_msg_tip));
                intent2.putExtra("msg", this.activity.getString(R.string.get_history_tracker_data_fail) + "：" + resp.getMessage());
                this.activity.startActivity(intent2);
                break;
        }
        super.handleMessage(msg);
    }
}
