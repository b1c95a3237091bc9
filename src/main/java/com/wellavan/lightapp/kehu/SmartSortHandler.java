/*
 * Handles the paged customer query result (message 0x11): it merges the returned page into
 * activity.items, decides whether more pages can load, and switches between the list and the empty
 * or error view. Page "1" replaces the rows and any later page appends. Every such message, a null
 * response included, ends by completing both the refresh and load-more indicators.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerPageResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class SmartSortHandler extends Handler {

    final CMCustomerSmartSortActy activity;

    SmartSortHandler(CMCustomerSmartSortActy acty) {
        activity = acty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0x11:

                CustomerPageResponse res = (CustomerPageResponse) msg.obj;
                // Start with the list showing; the empty and error branches below switch back.
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // 客户分页数据请求结果
                if (res != null) {
                    if ("1".equals(res.code)) {
                        ArrayList<CustomerInfo> items = res.customers;
                        if (items != null && items.size() > 0) {
                            // Page "1" means a new query or a refresh, so the old rows are dropped
                            // instead of appended to.
                            if ("1".equals(res.currentPage)) {
                                activity.items.clear();
                                activity.items.addAll(items);
                                activity.adapter.notifyDataSetChanged();
                            } else {
                                activity.items.addAll(items);
                                activity.adapter.notifyDataSetChanged();
                            }
                            int total = 0;
                            // A missing count leaves total at 0; a count that is not a number
                            // makes parseInt throw NumberFormatException.
                            if (!TextUtils.isEmpty(res.count)) {
                                total = Integer.parseInt(res.count);
                            }
                            // More is offered only if this page was full and the total is not yet
                            // reached. With pageSize 20 and count "45": 20 rows shows it, 40 shows
                            // it, and a last page of 5 hides it. With count "40", the second page
                            // reaches 40 and hides it.
                            if (items.size() >= activity.pageSize && activity.items.size() != total) {
                                activity.listView.showLoadMore();
                            } else {
                                activity.listView.hideLoadMore();
                            }
                        } else {
                            if (activity.items != null && activity.items.size() > 0) {
                                // When items are already shown, an empty page "1" clears them and
                                // an empty later page only ends load-more.
                                if ("1".equals(res.currentPage)) {
                                    activity.items.clear();
                                    activity.adapter.notifyDataSetChanged();
                                    activity.listView.setVisibility(View.GONE);
                                    activity.emptyView.setVisibility(View.VISIBLE);
                                    activity.emptyView.showEmpty();
                                } else {
                                    activity.listView.hideLoadMore();
                                }
                            } else {
                                activity.listView.setVisibility(View.GONE);
                                activity.emptyView.setVisibility(View.VISIBLE);
                                activity.emptyView.showEmpty();
                            }
                        }
                    } else {
                        // With rows already on screen, a failure only shows a toast (the server
                        // message, or a timeout text) and keeps the list; with no rows, the error
                        // view shows res.errorCode.
                        if (activity.items != null && activity.items.size() > 0) {
                            if (!TextUtils.isEmpty(res.message)) {
                                CustomerToast.showToastWithDuration(activity, res.message, Toast.LENGTH_LONG);
                            } else {
                                CustomerToast.showToastWithDuration(activity,
                                        activity.getString(R.string.connect_timeout), Toast.LENGTH_LONG);
                            }
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.showError(res.errorCode);
                        }
                    }
                }
                // Reached for every 0x11 message, so neither indicator is left spinning.
                activity.listView.onRefreshComplete("");
                activity.listView.onLoadMoreComplete();
                break;
            default:
                break;
        }
    }
}
