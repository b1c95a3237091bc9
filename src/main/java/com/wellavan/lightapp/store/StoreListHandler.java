/*
 * Applies order-list results, which arrive as message 1002 with an OrderListResponse in obj, to
 * the store list activity. The activity's refreshing flag chooses the mode. A refresh replaces the
 * rows and may show the empty or error view, while a load-more appends to them. In every case the
 * handler then closes the progress dialog, tells the adapter the data changed, and ends the list's
 * refresh or load-more state.
 */
package com.wellavan.lightapp.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.store.report.request.OrderListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class StoreListHandler extends Handler {
    final StoreListActivity activity;

    StoreListHandler(StoreListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1002: {
                OrderListResponse response = (OrderListResponse) message.obj;
                // Success needs both the response's success flag and code "1". Anything else goes
                // to the failure branch.
                if (response.isSuccess() && "1".equals(response.code)) {
                    if (response.orders.size() > 0) {
                        activity.noNetView.setVisibility(View.GONE);
                        if (activity.refreshing)
                            activity.stores.clear();
                        activity.stores.addAll(response.orders);
                    } else if (activity.refreshing) {
                        activity.stores.clear();
                        activity.noNetView.setVisibility(View.VISIBLE);
                        activity.noNetView.showMessage(activity.getString(R.string.no_search_result));
                    }
                    // a full page means more data may follow
                    if (response.limit == response.orders.size())
                        activity.listView.showFooter();
                    else
                        activity.listView.hideFooter();
                } else {
                    // On failure, a load-more keeps the rows already shown. Only a refresh clears
                    // them, shows the error for resultCode and hides the footer. The timeout toast
                    // appears in both cases.
                    if (activity.refreshing) {
                        activity.stores.clear();
                        activity.noNetView.setVisibility(View.VISIBLE);
                        activity.noNetView.showError(response.resultCode);
                        activity.listView.hideFooter();
                    }
                    CustomerToast.showToastWithDuration(activity, activity.getString(R.string.connect_timeout), Toast.LENGTH_SHORT);
                }
                // Runs after success and failure alike, so the dialog closes and the list leaves
                // its loading state whatever the outcome.
                activity.dismissProgressDialog();
                activity.adapter.notifyDataSetChanged();
                if (activity.refreshing)
                    activity.listView.onRefreshComplete("");
                else
                    activity.listView.onLoadMoreComplete();
                break;
            }
            // Other message codes are ignored.
            default:
                break;
        }
    }
}
