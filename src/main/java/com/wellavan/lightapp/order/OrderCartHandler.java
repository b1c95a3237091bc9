/*
 * Routes server replies for the cart screen by message code: order save, customer search,
 * audit-status list and order total. Each message first closes the progress dialog. It then casts
 * msg.obj to the response type its code implies, so the sender must pair codes and types
 * correctly. A saved order clears this cart's caches, asks the order list to reinitialise and
 * closes the cart.
 */
package com.wellavan.lightapp.order;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;
import com.wellavan.lightapp.order.net.response.OrderApproveRequest;
import com.wellavan.lightapp.order.net.response.OrderReturnRequest;
import com.wellavan.lightapp.order.net.response.OrderSubmitRequest;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.view.CustomerToast;

class OrderCartHandler extends Handler {

	final OrderCartActivity cartActivity;
	
	OrderCartHandler(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);

		// This runs before the switch, so the progress dialog closes for every code, including
		// codes no case handles.
		this.cartActivity.dismissProgressDialog();
		
		switch (msg.what) {
		// Order save: only responseCode "1" counts as saved; any other code shows the server's
		// message as a toast.
		case 1008:
			OrderApproveRequest dar = (OrderApproveRequest) msg.obj;
			if (dar.isSuccess()) {
				String result = dar.responseCode;
				if ("1".equals(result)) {
					cartActivity.showToast(cartActivity.getString(R.string.save_success));
					// The caches are cleared before finishing, so the saved cart is not restored
					// when the cart screen is next opened.
					JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(
							cartActivity.cartId);
					JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cartId);
					
					EventBus.getInstance().post("reinit_activity", null,
							OrderListActivity.class);
					cartActivity.finish(false);
				}else{
					String errInfo=dar.message;
					CustomerToast.showToastWithDuration(cartActivity.mContext, errInfo, Toast.LENGTH_SHORT);
				}
			}

			break;
		case 9:
			CustomerSearchResponse r = (CustomerSearchResponse) msg.obj;
			// The list is applied only when present, so a null customer list leaves the current
			// list as it is.
			if (r.isSuccess() && r.customers != null) {
				cartActivity.updateCustomerList(r.customers);
			}
			break;
		case 1023:
			OrderSubmitRequest dr = (OrderSubmitRequest) msg.obj;
			if (dr.isSuccess() && "1".equals(dr.responseCode)) {
				cartActivity.auditStatusLoaded = true;
				String type = dr.responseCode;
				if ("2".equals(type)) {
					ConfirmDialog dialog = new ConfirmDialog(cartActivity.mContext,"","", ConfirmDialog.DEFAULT_CONTENT, null);
					dialog.show();
				} else {
					// auditStatusEmpty is cleared only when at least one status arrives; an empty
					// list leaves it unchanged.
					if (dr.statusList.size()>0) cartActivity.auditStatusEmpty=false;
					cartActivity.auditStatusView.setValueItems(dr.statusList);
					// The remembered status is stored per user under "order_sh" plus the user id,
					// so user 42 reads "order_sh42". It is matched against item titles.
					String orderStatusTitle= AppHelper.getString2(cartActivity.mContext, "order_sh"+LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()), "");
					if (!TextUtils.isEmpty(orderStatusTitle)) {
						for (ChoiceItem item : dr.statusList) {
							if (orderStatusTitle.equals(item.title)) {
								cartActivity.auditStatusView.setSelectedItem(item);
								// The method returns at the first matching title. If nothing
								// matches, the loop ends and no item is selected.
								return;
							}
						}
					} else {
						// With no remembered status, a single entry is selected automatically;
						// with two or more entries the user must pick one.
						if (dr.statusList.size()==1) {
							cartActivity.auditStatusView.setSelectedItem(dr.statusList.get(0));
						}
					}
				}
			} else {
				String errInfo = dr.message;

				// An empty server message falls back to a toast built from the error type.
				if (TextUtils.isEmpty(errInfo)) {
					CustomerToast.showToast(cartActivity.mContext, dr.errorType);
				} else {
					CustomerToast.showToastWithDuration(cartActivity.mContext, errInfo, Toast.LENGTH_SHORT);
				}
			}
			break;
		case 1029:
			OrderReturnRequest totalResult = (OrderReturnRequest) msg.obj;
			String errorMessage = totalResult.message;
			if (totalResult.isSuccess() && "1".equals(totalResult.responseCode)) {
				// A blank total hides the whole total row instead of showing an empty amount.
				if(CommonUtils.isBlank(totalResult.totalAmount)){
					cartActivity.totalAmountLayout.setVisibility(View.GONE);
				} else {
					cartActivity.totalAmountLayout.setVisibility(View.VISIBLE);
					// The amount is formatted using the configured maximum number of amount
					// decimals before it is shown.
					String amount = PriceUtils.formatScaleGrouped(totalResult.totalAmount,PriceUtils.getAmountDecimalMaxLength(), true);
					cartActivity.totalAmountView.setContent(amount);

				}
			} else {
				// A blank message falls back to the connect-timeout string, so the user always
				// gets some text.
				if (CommonUtils.isBlank(errorMessage)){
					errorMessage = cartActivity
							.getString(R.string.connect_timeout);
				}

				cartActivity.showToast(errorMessage);
			}
			break;
		}
	}

	
}
