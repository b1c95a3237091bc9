/*
 * Applies a paged select-item result, message code 718, to the owning ChildFormSelectActivity. It
 * closes the progress dialog and appends the returned items to the activity's shared dataList. It
 * also advances pageIndex, toggles load-more, and switches between the list and the empty view.
 * Every 718 message ends by clearing the footer and completing the refresh, whether the request
 * succeeded or not.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.visit.model.SelectItem;
import com.wellavan.lightapp.visit.request.VisitTypeListResponse;

import java.util.ArrayList;

class ChildFormSelectHandler extends Handler {
    final ChildFormSelectActivity activity;

    ChildFormSelectHandler(ChildFormSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 718:
                activity.dismissProgressDialog();

                // msg.obj must hold a VisitTypeListResponse; a null obj would throw on the next
                // line.
                VisitTypeListResponse response = (VisitTypeListResponse) msg.obj;

                // Only a code of "1" counts as success; any other code, including null, takes the
                // failure branch.
                if (response.code != null && "1".equals(response.code)) {
                    ArrayList<SelectItem> data = response.types;

                    // 没有更多数据
                    if (data.size() < activity.pageSize) {
                        // A page shorter than pageSize means there are no more pages. With
                        // pageSize 20, a page of 7 disables load-more and leaves pageIndex as it
                        // is. A full page of 20 enables load-more and moves pageIndex on to the
                        // next page.
                        activity.listView.disableLoadMore();
                    } else {
                        activity.listView.enableLoadMore();
                        activity.pageIndex++;
                    }
                    // Items are appended, not replaced, so a refresh must clear dataList first or
                    // earlier pages stay in the list.
                    activity.dataList.addAll(data);

                    // The empty view depends on the accumulated list, so an empty later page keeps
                    // earlier items visible.
                    if (activity.dataList.size() == 0) {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showNoData();
                    } else {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                        activity.adapter.setItems(activity.dataList);
                    }
                } else {
                    // 请求失败 没有数据时直接设置提示
                    if (activity.dataList.size() == 0) {
                        // On failure with nothing loaded, the server's message is shown in the
                        // empty view.
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.showMessage(response.message);
                    } else {
                        activity.listView.setVisibility(View.VISIBLE);
                        // With items already loaded, the list stays and load-more is turned back
                        // on so the failed page can be asked for again.
                        activity.listView.enableLoadMore();
                        activity.emptyView.setVisibility(View.GONE);
                    }
                }

                // Both outcomes reach these calls, so the list always leaves its refreshing state.
                activity.listView.setFooterText("");
                activity.listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
