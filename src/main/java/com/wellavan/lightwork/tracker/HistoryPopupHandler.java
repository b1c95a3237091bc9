/*
 * Fills the history popup from a RecordListResponse posted with what == 3. A success with no
 * message appends the records to the shared model and switches between the list and the no-network
 * view by the server total. Any other outcome opens the AlertDialog activity with the server
 * message. Unlike the activity's handler, it does not advance the page and does not call
 * Handler.handleMessage.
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

class HistoryPopupHandler extends Handler {
    final TrackerHistoryPopup popup;

    HistoryPopupHandler(TrackerHistoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // The progress dialog shown by TrackerHistoryPopup.refresh() is closed here,
                // whatever the result.
                this.popup.activity.dismissProgressDialog();
                RecordListResponse resp = (RecordListResponse) msg.obj;
                if (resp.isSuccess()) {
                    if (resp.getMessage() == null || resp.getMessage().length() <= 0) {
                        // The map activity is told it is loading before the new records are added.
                        this.popup.activity.setLoading(true);
                        ArrayList<DistanceItem> datas = resp.getRecords();
                        this.popup.totalCount = resp.getTotal();
                        this.popup.model.addItems(datas);
                        // A zero server total shows the no-network view in place of the list, even
                        // though the response succeeded.
                        if (this.popup.totalCount == 0) {
                            this.popup.noNetView.setVisibility(View.VISIBLE);
                            this.popup.listView.setVisibility(View.GONE);
                        } else {
                            this.popup.noNetView.setVisibility(View.GONE);
                            this.popup.listView.setVisibility(View.VISIBLE);
                        }
                        // The adapter is notified after the records are added to the shared model,
                        // so the list redraws with them.
                        this.popup.adapter.notifyDataSetChanged();
                        return;
                    }
                    Intent intent = new Intent(this.popup.activity, AlertDialog.class);
                    intent.putExtra("title", this.popup.activity.getString(R.string.res_msg_tip));
                    intent.putExtra("msg", this.popup.activity.getString(R.string.get_history_tracker_data_fail) + "：" + resp.getMessage());
                    this.popup.activity.startActivity(intent);
                    return;
                }
                // The no-network view is shown only if the popup list has no rows yet.
                if (this.popup.adapter.getCount() == 0) {
                    this.popup.noNetView.setVisibility(View.VISIBLE);
                }
                Intent intent2 = new Intent(this.popup.activity, AlertDialog.class);
                intent2.putExtra("title", this.popup.activity.getString(R.string.res_msg_tip));
                intent2.putExtra("msg", this.popup.activity.getString(R.string.get_history_tracker_data_fail) + "：" + resp.getMessage());
                this.popup.activity.startActivity(intent2);
                return;
            default:
                return;
        }
    }
}
