/*
 * Applies a CarInventoryListResponse, carried by message code 35, to the list activity. A response
 * that succeeds with code "1" merges its records into activity.items and shows or hides load-more.
 * A failure keeps any rows on screen with a toast, or shows the error in the empty view when there
 * are none. Only the completion that matches the current page is signalled.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.response.CarInventoryListResponse;

class PdListHandler extends Handler {

    final CXRecordsListPDActy activity;

    PdListHandler(CXRecordsListPDActy mActivity) {
        activity = mActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;

            case 35:
                activity.dismissProgressDialog();
                CarInventoryListResponse carinventorylistresponse = (CarInventoryListResponse) message.obj;
                String errorText = carinventorylistresponse.message;
                if (carinventorylistresponse.isSuccess() && "1".equals(carinventorylistresponse.code)) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    // Page 1 clears items first, so a refresh replaces the rows rather than adding
                    // to them.
                    if (activity.page == 1) {
                        activity.items.clear();
                    }
                    if (carinventorylistresponse.records.size() > 0) {
                        activity.items.addAll(carinventorylistresponse.records);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Load-more is hidden only when page equals totalPage exactly; for example,
                    // page 2 of 3 shows it.
                    if (activity.page != carinventorylistresponse.totalPage) {
                        activity.listView.showLoadMore();
                    } else {
                        activity.listView.hideLoadMore();
                    }
                    // If items is still empty after merging, as on page 1 with no records, the
                    // empty state replaces the list.
                    if (activity.items.size() == 0) {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showEmpty();
                    }
                } else if (activity.items.size() > 0) {
                    if (activity.page > 1) {
                        activity.page--;
                    }
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.showToast(errorText);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    // When there is no server message, the connect-timeout string is shown
                    // instead.
                    if (CommonUtils.isBlank(errorText)) {
                        errorText = activity.getString(R.string.connect_timeout);
                    }
                    activity.emptyView.showError(errorText);
                }
                // Page 1 is treated as a refresh and any later page as a load-more.
                if (activity.page == 1) {
                    activity.listView.onRefreshComplete("");
                } else {
                    activity.listView.onLoadMoreComplete();
                }
                return;
        }
    }
}
