/*
 * Applies one page of sales orders to the list activity's shared salesList, emptyView, pageIndex
 * and load-more footer. The activity's isRefresh flag decides whether the page replaces the list
 * or is appended, and which loading callback ends.
 */
package com.wellavan.lightapp.salesJP;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.salesJP.protocol.response.SalesListResult;

class SalesListHandler extends Handler {

	final SalesListActivityJP activity;
	
	SalesListHandler(SalesListActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1002: // 开单列表结果
			SalesListResult result = (SalesListResult)msg.obj;
			if(result.isSuccess() && "1".equals(result.resultCode)){
				// An empty later page leaves the existing rows and the empty view unchanged.
				if(result.salesList.size() > 0){
					activity.emptyView.setVisibility(View.GONE);
					if(activity.isRefresh)
						activity.salesList.clear();
					activity.salesList.addAll(result.salesList);
				}
				else{
					if(activity.isRefresh){
						activity.salesList.clear();
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.emptyView.showNoData();
					}
				}
				// 未到最后一页时显示加载更多
				if(result.totalPage != activity.pageIndex)
					activity.listView.showLoadMore();
				else
					activity.listView.hideLoadMore();
			}
			else{
				// A failed page was never shown, so pageIndex steps back with 1 as its floor: a
				// failed load of page 3 leaves 2.
				if(activity.pageIndex > 1)
					activity.pageIndex--;
				if(activity.isRefresh){
					activity.salesList.clear();
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.showError(result.errorMessage);
					activity.listView.hideLoadMore();
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.dismissProgressDialog();
			if(activity.isRefresh)
				activity.listView.onRefreshComplete("");
			else
				activity.listView.onLoadMoreComplete();
			break;
		default:
			break;
		}
	}
}
