/*
 * Handles the order list screen's network results on the main thread after closing the progress
 * dialog: order pages, order detail, close reasons and order cancellation. The page case merges
 * results into the activity's orderList according to refresh or next-page mode, then drives the
 * footer, the empty view and the pull-to-refresh state. The other cases either show the result or
 * toast the server message, using the timeout text when that message is blank.
 */
package com.wellavan.lightapp.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.order.net.response.OrderCancelRequest;
import com.wellavan.lightapp.order.net.response.OrderCloseRequest;
import com.wellavan.lightapp.order.net.response.OrderDetailParser;
import com.wellavan.lightapp.order.net.response.OrderListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class OrderListHandler extends Handler {
	final OrderListActivity activity;

	OrderListHandler(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		activity.dismissProgressDialog();

		switch(msg.what){
		case 1002:
		{
			OrderListResponse resp = (OrderListResponse)msg.obj;
			if (resp.isSuccess()) {
				if("1".equals(resp.code)) {// 返回业务处理成功的情况
					//草稿列表或按状态查看的列表不显示顶部审批信息和待审批记录
					if (activity.getIntent().hasExtra("orderStatus") || activity.getIntent().hasExtra("isDraft")) {
						activity.approvalLayout.setVisibility(View.GONE);
						activity.pendingLayout.setVisibility(View.GONE);
					} else {
						// A count that is empty or "0" hides its row; for example, an
						// approvalCount of "3" shows the row with 3.
						if(TextUtils.isEmpty(resp.approvalCount) || "0".equals(resp.approvalCount)) {
							activity.approvalLayout.setVisibility(View.GONE);
						} else {
							activity.approvalLayout.setVisibility(View.VISIBLE);
							activity.approvalCountText.setText(resp.approvalCount);
						}
						if(TextUtils.isEmpty(resp.pendingCount) || "0".equals(resp.pendingCount)) {
							activity.pendingLayout.setVisibility(View.GONE);
						} else {
							activity.pendingLayout.setVisibility(View.VISIBLE);
							activity.pendingCountText.setText(resp.pendingCount);
						}						
					}
					activity.pendingLayout.setVisibility(View.GONE);//待审批记录始终隐藏
					if(resp.orders != null){
						if(activity.isRefresh) {// 刷新情况的分页逻辑处理
							// Example: a refresh returning 20 orders with loadedCount 20 replaces
							// the list, while 5 new orders with loadedCount 25 and no clear flag
							// are placed at the top.
							if(resp.needClear || resp.orders.size() == resp.loadedCount) {// 刷新且返回需要清空数据或返回数据为全部 清除旧有数据后显示
								activity.orderList.clear();
								activity.orderList.addAll(resp.orders);
							}else {// 刷新但返回不需要清空数据，且数据为部分的，更新数据到list的开始
								activity.orderList.addAll(0, resp.orders);
							}
						}else {// 下一页的分页逻辑处理
							activity.orderList.addAll(resp.orders);
						}
					}else{// 返回结果为空时清除原有数据
						activity.orderList.clear();
					}
					activity.adapter.notifyDataSetChanged();// 刷新界面层显示
					// Example: loadedCount 40 of totalCount 40 hides the footer, while 20 of 40
					// shows it.
					if(resp.loadedCount == resp.totalCount) {// 请求到的记录总数与总数记录相同，说明最后一页已经被刷出
						activity.listView.hideFooter();
					}else{
						activity.listView.showFooter();
					}
				}
			}
			// 判断是否记录为空显示
			if(activity.orderList.size() > 0){
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
			}else{
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				if (resp.isSuccess() && "1".equals(resp.code)) {// 此种情况针对，刷新，搜索条件更改导致数据返回为空的情况
					activity.emptyView.showNoData();
				}else {// 网络请求失败的界面处理
					activity.emptyView.showError(resp.netErrorMsg);
				}
			}
			// The mode that started the request is ended here even when the response failed.
			if(activity.isRefresh) {// 刷新时在list的开始清掉刷新的旋转进度条
				activity.listView.onRefreshComplete("");
			}else {// 翻页时清掉底部的加载更多
				activity.listView.onLoadMoreComplete();
			}
		}
		break;

		case 1022:
		{
			OrderDetailParser orderDetailResp = (OrderDetailParser) msg.obj;

			String errMsg = orderDetailResp.message;
			// 请求失败时给errmsg赋予默认提示
			if (CommonUtils.isBlank(errMsg)) {
				errMsg = activity.getString(R.string.connect_timeout);
			}

			// The detail is shown only when the call succeeded, the code is "1" and a detail
			// object came back; otherwise the message is toasted.
			if(orderDetailResp.isSuccess() && (orderDetailResp.responseCode != null) && ("1".equals(orderDetailResp.responseCode)) && (orderDetailResp.orderDetail != null)){
				activity.showOrderDetail(orderDetailResp.orderDetail);
			}else{
				activity.showToast(errMsg);
			}
		}
		break;

		case 1030:{
			OrderCloseRequest resp = (OrderCloseRequest)msg.obj;
			String errMsg = resp.message;
			// 请求失败时给errmsg赋予默认提示
			if (CommonUtils.isBlank(errMsg)) {
				errMsg = activity.getString(R.string.connect_timeout);
			}
			if(resp.isSuccess() && "1".equals(resp.code)){
				// Returned reasons are appended to closeReasons, which is not cleared here, before
				// the picker is filled and opened with no click listener.
				if(resp.items.size()>0)
					activity.closeReasons.addAll(resp.items);
				activity.closeReasonView.setOnClickViewListener(null);
				activity.closeReasonView.setValueItems(activity.closeReasons);
				activity.closeReasonView.showSelectDialog();
			} else {
				activity.showToast(errMsg);
			}
		}
		break;

		case 1024:
		{
			activity.dismissProgressDialog();
			OrderCancelRequest resp = (OrderCancelRequest)msg.obj;
			String errMsg = resp.message;
			// 请求失败时给errmsg赋予默认提示
			if (CommonUtils.isBlank(errMsg)) {
				errMsg = activity.getString(R.string.connect_timeout);
			}
			// There are three outcomes. Code "1" toasts success and posts "reinit_activity" to
			// OrderListActivity through the event bus. Another code toasts the server message or
			// the timeout text. A connection failure toasts the network error message.
			if(resp.isSuccess()){
				if(resp.code != null && "1".equals(resp.code)){
					CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT);//删除成功
					EventBus.getInstance().post("reinit_activity",null, OrderListActivity.class);
				}else {// 参数问题返回错误提示
					CustomerToast.showToastWithDuration(activity.mContext, errMsg, Toast.LENGTH_SHORT);
				}
			}else {// 连接服务器失败的处理
				CustomerToast.showToast(activity.mContext, resp.netErrorMsg);
			}
		}
		break;
		}

	};
}
