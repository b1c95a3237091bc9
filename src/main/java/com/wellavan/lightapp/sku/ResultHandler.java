/*
 * Applies search results posted under message code 4099 to the SKU list activity. It merges the
 * returned items into skuList, switches load-more and the empty view, and reports failures. It
 * then hides the progress dialog, redraws the adapter and ends the refresh or load-more that is
 * running. The activity's isRefreshing flag decides both where items go and which completion call
 * is made.
 */
package com.wellavan.lightapp.sku;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.sku.net.response.SearchSkuResponse;
import com.wellavan.lightapp.view.CustomerToast;

class ResultHandler extends Handler {
	final SKUListActivity activity;
	ResultHandler(SKUListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 搜索结果
		case 4099:
			SearchSkuResponse result = (SearchSkuResponse) msg.obj;
			if  (result.isSuccess() && "1".equals(result.status)){
				if (result.items.size() > 0) {
					activity.emptyView.setVisibility(View.GONE);
					if ( activity.isRefreshing) {
						// A refresh inserts the new items ahead of the existing ones, and a
						// load-more appends them.
						activity.skuList.addAll(0, result.items);
					} else {
						activity.skuList.addAll(result.items);
					}

					// 返回满页时允许继续加载
					if (result.pageSize == result.items.size()) {
						activity.listView.enableLoadMore();
					} else {
						activity.listView.disableLoadMore();
					}
				} else {
					// The empty view replaces the list only when a refresh returned nothing and
					// the list is still empty.
					if ( activity.isRefreshing && activity.skuList.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showNoData();
					}
				}

			}else{
				if ( activity.isRefreshing && activity.skuList.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.showMessage(result.message);
					activity.listView.disableLoadMore();
				} else {
					CustomerToast.showToast(activity.mContext, result.message);
				}
			}
			activity.dismissProgressDialog();
			activity.adapter.notifyDataSetChanged();
			if (activity.isRefreshing) {
				 activity.listView.onRefreshComplete("");
			} else {
				activity.listView.onLoadMoreComplete();
			}
			break;
		default:
			break;
		}
	}

}
