/*
 * Applies two kinds of server responses to the customer roster screen on the handler's thread: a
 * page of the customer list (33) and a count of customers with a visit status (26). The list case
 * reads the activity's currentPage, totalPage and isRefreshing, which the refresh and load-more
 * listeners set before a request, to decide paging, whether to replace or append rows, and which
 * empty or error view to show.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo2;
import com.wellavan.lightapp.kehu.api.CustomerListResponse3;
import com.wellavan.lightapp.kehu.api.CustomerStatusResponse;

import java.util.ArrayList;

class RosterMessageHandler extends Handler {
	final CustomerRosterActivity activity;

	RosterMessageHandler(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
         case 33: // 获取客户列表
            CustomerListResponse3 response = (CustomerListResponse3) msg.obj;
            if (response.isSuccess()) {
            	// A totalPage that cannot be parsed counts as 1. With currentPage 2 and totalPage
            	// 3 load-more stays on; with currentPage 3 it is turned off.
            	activity.totalPage = CommonUtils.toIntOr(response.totalPage, 1);
               if (activity.currentPage >= activity.totalPage) {// 已经加载到最后一页，不能再加载更多
                  activity.listView.disableLoadMore();
               } else {
                  // 设置支持加载更多
                  if (!activity.listView.isLoadMoreEnabled()) {
                     activity.listView.enableLoadMore();
                  }
               }

               // A refresh discards the old rows before the new page is added; a load-more keeps
               // them and appends.
               if (activity.isRefreshing) {
                  activity.listView.onRefreshComplete("");
                  activity.customers.clear();
               } else {
                  activity.listView.onLoadMoreComplete();
               }

               // The count is shown only when search counts are enabled and the server sent one.
               if (activity.showSearchCount && !TextUtils.isEmpty(response.count)) {
                  // 显示总数量
                  String cnt = response.count;
                  activity.searchResultLayout.setVisibility(View.VISIBLE);
                  String txt = String.format(activity.getString(R.string.cm_search_result), cnt);
                  SpannableStringBuilder style = new SpannableStringBuilder(txt);
                  // start is the first index of the count in the formatted text and end is start
                  // plus its length, so a count "12" found at index 6 colours indexes 6 and 7.
                  int start = txt.indexOf(cnt);
                  int end = start + cnt.length();
                  style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9008")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                  activity.searchResultText.setText(style);
               } else {
                  activity.searchResultLayout.setVisibility(View.GONE);
               }

               // A null customer list leaves the list and no-data views as they were; an empty
               // accumulated list shows the no-data view.
               if (response.customers != null) {
                  ArrayList<CustomerInfo2> list = response.customers;
                  activity.customers.addAll(list);
                  activity.adapter.setData(activity.customers);

                  if (activity.customers.size() == 0) {
                     activity.noDataView.setVisibility(View.VISIBLE);
                     activity.noDataView.showNoData();
                  } else {
                     activity.noDataView.setVisibility(View.GONE);
                  }
                  activity.listView.setVisibility(View.VISIBLE);
                  activity.adapter.notifyDataSetChanged();
               }
            } else {
               // On failure the rows already in customers are kept, but the list is hidden behind
               // the error view.
               activity.noDataView.setVisibility(View.VISIBLE);
               activity.noDataView.showError(response.errorMessage);
               activity.listView.setVisibility(View.GONE);
            }

            // The progress dialog is closed whether the call succeeded or failed.
            activity.dismissProgressDialog();
            break;

         case 26: // 检测拜访客户状态
            CustomerStatusResponse response1 = (CustomerStatusResponse) msg.obj;
            // The status bar and per-row status display appear only when the call succeeded,
            // returned code "1" and a positive count; any other outcome hides both.
            if (response1.isSuccess() && "1".equals(response1.code) && response1.count > 0) {
               activity.statusLayout.setVisibility(View.VISIBLE);
               activity.statusCountText.setText(response1.count + "");
               activity.adapter.setShowStatus(true);
               activity.adapter.notifyDataSetChanged();
            } else {
               activity.statusLayout.setVisibility(View.GONE);
               activity.adapter.setShowStatus(false);
               activity.adapter.notifyDataSetChanged();
            }
            break;
      }

   }
}
