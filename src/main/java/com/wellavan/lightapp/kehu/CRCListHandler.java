/*
 * Applies a customer-list response, sent as message 21, to the list screen's shared state. The
 * refresh and load-more listeners set currentPage and isRefresh before a load. This handler reads
 * them to choose between replacing and appending rows and which spinner to stop. It then updates
 * the adapter, the load-more switch and the empty view.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerOrderedResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class CRCListHandler extends Handler {
  final CRCListActivity activity;
  
  CRCListHandler(CRCListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 21:// 获取数据返回
      activity.dismissProgressDialog();
      CustomerOrderedResponse customerOrderedResponse = (CustomerOrderedResponse) msg.obj;
      if (customerOrderedResponse.isSuccess()) {

        // Parsed with 1 passed as the fallback. With currentPage 3 and totalPage 3 load-more is
        // turned off; with currentPage 2 it is turned on.
        activity.totalPage = CommonUtils.parseIntOr(customerOrderedResponse.totalPage, 1);

        if (activity.currentPage >= activity.totalPage) {
          activity.listView.disableLoadMore();
        } else {
          if (!activity.listView.isLoadMoreEnabled()) {
            // 界面可以上拉加载
            activity.listView.enableLoadMore();
          }
        }
        if (activity.isRefresh) {
          activity.listView.onRefreshComplete("");
          // Clearing before the addAll below makes a refresh replace the rows rather than append
          // them.
          activity.dataList.clear();// 刷新需要清空数据
        } else {
          activity.listView.onLoadMoreComplete();
        }

        // With a null customers list the adapter and empty view are left as they were.
        if (customerOrderedResponse.customers != null) {
          ArrayList<CustomerInfo> list = customerOrderedResponse.customers;
          activity.dataList.addAll(list);
          activity.adapter.setData(activity.dataList);
          activity.adapter.setOrderType(customerOrderedResponse.orderType);
          if (activity.dataList.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.showEmpty();
          } else {
            activity.emptyView.setVisibility(View.GONE);
          }
          activity.listView.setVisibility(View.VISIBLE);
          activity.adapter.notifyDataSetChanged();
        }
      } else {
        // On failure, rows already shown are kept and only a toast appears; with no rows, the
        // error view replaces the list.
        if (activity.dataList.size() > 0) {
          String loaderrString = activity.getString(R.string.getdata_fail) +
               "，" +  activity.getString(R.string.plase_try_again) + "！";
          CustomerToast.show(activity.mContext, loaderrString,
              Toast.LENGTH_SHORT);
          if (activity.isRefresh) {
            activity.listView.onRefreshComplete("");
          } else {
            activity.listView.onLoadMoreComplete();
          }

        } else {
          activity.emptyView.setVisibility(View.VISIBLE);
          activity.emptyView.showError(customerOrderedResponse.errorCode);
          activity.listView.setVisibility(View.GONE);
        }
      }
      activity.dismissProgressDialog();
      break;
    default:
      break;
    }
  }
}
