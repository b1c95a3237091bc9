/*
 * Applies results of order list requests to SyOrderListActivity on the handler's thread. Message
 * 1002 carries a GetOrdersResponse page; 1009 and 1010 carry confirm and cancel responses for
 * activity.updatedOrder. The page branch updates the approval badge, merges rows into orderList,
 * sets the paging state and switches between the list and empty views. The other two branches
 * replace the matching row and notify the adapter.
 */
package com.wellavan.lightapp.syorder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.syorder.request.command.CancelOrderResponse;
import com.wellavan.lightapp.syorder.request.command.ConfirmOrderResponse;
import com.wellavan.lightapp.syorder.request.command.GetOrdersResponse;
import com.wellavan.lightapp.view.CustomerToast;

class SyOrderListHandler extends Handler {
	final SyOrderListActivity activity;

	SyOrderListHandler(SyOrderListActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 1002: // 订单列表
				
				GetOrdersResponse response = (GetOrdersResponse) msg.obj;
				
				if(response.isSuccess() && "1".equals(response.code)) {
					// The approval badge is hidden when the screen was opened with an orderStatus
					// extra, or when the count is empty or "0". Otherwise it shows the count text.
					if (activity.getIntent().hasExtra("orderStatus")
							|| TextUtils.isEmpty(response.approvalCount)
							|| "0".equals(response.approvalCount)) {
						activity.approvalLayout.setVisibility(View.GONE);
					} else {
						activity.approvalLayout.setVisibility(View.VISIBLE);
						activity.approvalCountView.setText(response.approvalCount);
					}

					if (response.orders != null) {
						
						// While refreshing, a full page (or fetchAll) replaces the list, and a
						// shorter page is inserted at the front. For example, with recPerPage 20,
						// a reply of 5 rows puts those 5 before the existing rows. Loading more
						// only appends.
						if (activity.isRefreshing) {
							if(response.fetchAll || response.orders.size() == response.recPerPage) {
								activity.orderList.clear();
								activity.orderList.addAll(response.orders);
							}else {
								activity.orderList.addAll(0, response.orders);
							}
						} else {
							activity.orderList.addAll(response.orders);
						}
					} else {
						// A successful reply without orders empties the list.
						activity.orderList.clear();
					}
					
					activity.orderAdapter.notifyDataSetChanged();
					
					// Marked fully loaded once a reply brings fewer rows than a page;
					// otherwise more pages can be requested.
					if (response.totalCount < response.recPerPage) {
						activity.listView.setAllLoaded();
					} else {
						activity.listView.setHasMore();
					}
					
				}else {
					
					String error = response.resultMessage;
					if(TextUtils.isEmpty(error)) {
						error = activity.getString(R.string.connect_timeout);
					}
					CustomerToast.showToastWithDuration(activity, error, Toast.LENGTH_SHORT);
				}
				
				// Runs for both success and failure, so the progress dialog closes whatever the
				// outcome.
				activity.dismissProgressDialog();
				
				// The view is chosen from the list after merging. An empty list shows the empty
				// view, which is given the resultCode only when the request failed.
				if(activity.orderList.size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.emptyView.setVisibility(View.GONE);
				}else {
					activity.listView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
					if(response.isSuccess() && "1".equals(response.code)) {
						activity.emptyView.showEmpty();
					}else {
						activity.emptyView.showEmpty(response.resultCode);
					}
				}
				
				// A refresh clears the loading text, while a load-more reply calls onLoadComplete
				// instead.
				if(activity.isRefreshing) {
					activity.listView.setLoadingText("");
				}else {
					activity.listView.onLoadComplete();
				}
				
				break;
				
				
			case 1009: // 确认订单
				
				activity.dismissProgressDialog();
				
				ConfirmOrderResponse  confirmOrderResponse = (ConfirmOrderResponse) msg.obj;
				if(confirmOrderResponse.isSuccess()) {
					
					String message = confirmOrderResponse.resultMessage;

					if(confirmOrderResponse.code!=null&&"1".equals(confirmOrderResponse.code)){
						// Finds the row by id and swaps in updatedOrder, stopping at the first
						// match. If nothing matches, the list is unchanged, but the adapter is
						// still notified.
						for(int i=0;i<activity.orderList.size();i++){
							if(activity.orderList.get(i).id.equals(activity.updatedOrder.id)){
								activity.orderList.set(i, activity.updatedOrder);
								break;
							}
						}
						activity.orderAdapter.notifyDataSetChanged();
						CustomerToast.showToastWithDuration(activity.mContext,  "订单确认成功", Toast.LENGTH_SHORT);
					}else{
						if(CommonUtils.isBlank(message)) {
							message = activity.getString(R.string.connect_timeout);
						}
						CustomerToast.showToastWithDuration(activity, message, Toast.LENGTH_SHORT);
					}
					
				} else {
					CustomerToast.showToast(activity, confirmOrderResponse.resultCode);
				}
				
				break;
			case 1010: // 打回订单
				
				activity.dismissProgressDialog();
				CancelOrderResponse resultCancel = (CancelOrderResponse) msg.obj;
				if(resultCancel.isSuccess()) {
					String message = resultCancel.resultMessage;
				
					if(resultCancel.code!=null&&"1".equals(resultCancel.code)){
						for(int i=0;i<activity.orderList.size();i++){
							if(activity.orderList.get(i).id.equals(activity.updatedOrder.id)){
								activity.orderList.set(i, activity.updatedOrder);
								break;
							}
						}
						activity.orderAdapter.notifyDataSetChanged();
						CustomerToast.showToastWithDuration(activity.mContext,  "订单已打回", Toast.LENGTH_SHORT);
					}else{
						if(CommonUtils.isBlank(message)) {
							message = activity.getString(R.string.connect_timeout);
						}
						// Unlike confirm, a failed cancel shows its message in the modal
						// messageDialog instead of a toast.
						activity.messageDialog.setMessage(message);
						activity.messageDialog.show();
					}
				} else {
					CustomerToast.showToast(activity, resultCancel.resultCode);
				}
				
				break;
		}
	};

}
