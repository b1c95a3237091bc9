/*
 * Processes the replies to the order form's background requests and updates OrderInfoActivity's
 * views and fields directly. Every message first dismisses the progress dialog. Message 1025
 * applies the form configuration: extra fields, discount, remark, extra input and order type.
 * Message 1030 fills the order-type picker. Message 1008 is the submit result: on success it
 * clears caches, notifies other screens and opens the order detail; on other codes it shows a
 * ConfirmDialog whose listener reaches back through this handler's activity field.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.order.net.response.OrderApproveRequest;
import com.wellavan.lightapp.order.net.response.OrderCloseRequest;
import com.wellavan.lightapp.order.net.response.OrderPriceRequest;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.view.CustomerToast;

class OrderInfoHandler extends Handler {
	final OrderInfoActivity activity;

	OrderInfoHandler(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		switch (msg.what) {
		case 1025: {
			OrderPriceRequest rsp = (OrderPriceRequest) msg.obj;
			String errorMsg = rsp.message;
			// A blank server message is replaced by the connection-timeout text, so the failure
			// toast still has something to show.
			if (CommonUtils.isBlank(errorMsg)) {
				errorMsg = activity.getString(R.string.connect_timeout);
			}
			// Only an ok response with rescd "1" reveals the submit button and applies the
			// configuration. Any other outcome only shows the toast.
			if (rsp.isOk() && "1".equals(rsp.rescd)) {
				activity.submitButton.setVisibility(View.VISIBLE);
				if (rsp.formFields != null && rsp.formFields.size() > 0) {
					// Generated fields are prefilled from the order being edited, else from the
					// cached draft, else with nothing. For example, with editOrder null and
					// cachedOrder set, the draft's extraValues are used.
					activity.extraFieldsLayout
							.addView(CarSaleHelper
									.buildFormLayoutWithValues(
											activity.mContext,
											rsp.formFields,
											16,
											Color.parseColor("#808080"),
											16,
											Color.parseColor("#1a1a1a"),
											true,
											activity.editOrder == null ? (activity.cachedOrder == null ? null
													: activity.cachedOrder.extraValues)
													: activity.editOrder.extraValues));
				}
				// A disabled discount config blocks both the amount view and the btnZK button.
				// Otherwise their enabled state is left as it is.
				if (rsp.discountConfig != null && rsp.discountConfig.disabled) {
					activity.discountAmountView.setEnabled(false);
					activity.findViewById(R.id.btnZK).setEnabled(false);
				}
				if (rsp.remarkConfig != null && rsp.remarkConfig.required) {
					activity.remarkInputView.setMustinput("1");
				}
				// When either config exists, each configured control is shown and prefilled in
				// this order: the edited order, then the cached draft, then the server default. A
				// control without a config is hidden.
				if (rsp.orderTypeConfig != null || rsp.inputConfig != null) {
					if (rsp.inputConfig != null) {
						activity.extraInputView.setMustinput(rsp.inputConfig.required ? "1" : "0");
						activity.extraInputView.setVisibility(View.VISIBLE);
						// A blank value on the edited order falls through to the cached draft,
						// even when editOrder itself is present.
						if (activity.editOrder != null
								&& !CommonUtils
										.isBlank(activity.editOrder.extraInputValue)) {
							activity.extraInputView.setValue(activity.editOrder.extraInputValue);
						} else if (activity.cachedOrder != null
								&& !CommonUtils
										.isBlank(activity.cachedOrder.extraInputValue)) {
							activity.extraInputView.setValue(activity.cachedOrder.extraInputValue);
						} else {
							activity.extraInputView.setValue(rsp.inputConfig.defaultValue);
						}
					} else {
						activity.extraInputView.setVisibility(View.GONE);
					}
					if (rsp.orderTypeConfig != null) {
						activity.typeSelectView.setMustinput(rsp.orderTypeConfig.required ? "1" : "0");
						activity.typeSelectView.setVisibility(View.VISIBLE);
						if (activity.editOrder != null
								&& !CommonUtils
										.isBlank(activity.editOrder.orderTypeName)) {
							activity.typeSelectView
									.setSelectedItem(new SelectableItem(
											activity.editOrder.orderTypeId,
											activity.editOrder.orderTypeName));
						} else if (activity.cachedOrder != null
								&& !CommonUtils
										.isBlank(activity.cachedOrder.orderTypeName)) {
							activity.typeSelectView
									.setSelectedItem(new SelectableItem(
											activity.cachedOrder.orderTypeId,
											activity.cachedOrder.orderTypeName));
						} else {
							activity.typeSelectView.setSelectedItem(new SelectableItem(
									rsp.orderTypeConfig.defaultValue, rsp.orderTypeConfig.defaultName));
						}
					} else {
						activity.typeSelectView.setVisibility(View.GONE);
					}
					// The bottom line is removed from the extra input when it is configured, and
					// from the type selector otherwise.
					if (rsp.inputConfig != null) {
						activity.extraInputView.setBottomLineStatus(false);
					} else {
						activity.typeSelectView.setBottomLineStatus(false);
					}
				} else {
					// With neither config, both controls are hidden and the address selector loses
					// its bottom line instead.
					activity.addressSelectView.setBottomLineStatus(false);
					activity.extraInputView.setVisibility(View.GONE);
					activity.typeSelectView.setVisibility(View.GONE);
				}
			} else {
				activity.showToast(errorMsg);
			}
			break;
		}

		case 1030: {
			OrderCloseRequest rsp = (OrderCloseRequest) msg.obj;
			String errorMsg = rsp.message;
			if (CommonUtils.isBlank(errorMsg)) {
				errorMsg = activity.getString(R.string.connect_timeout);
			}
			// Fetched types are appended to activity.orderTypes rather than replacing it, and the
			// picker opens right away with the combined list.
			if (rsp.isOk() && "1".equals(rsp.rescd) && rsp.orderTypes.size() > 0) {
				activity.orderTypes.addAll(rsp.orderTypes);
				activity.typeSelectView
						.setOnClickViewListener(null);
				activity.typeSelectView.setValueItems(activity.orderTypes);
				activity.typeSelectView.showSelect();
			} else {
				// rescd "1" at this point means the request succeeded but the list was empty, so
				// the specific no-types tip replaces the generic message.
				if ("1".equals(rsp.rescd)) {
					errorMsg = activity
							.getString(R.string.order_type_list_tips);
				}
				activity.showToast(errorMsg);
			}
			break;
		}

		// Submit result handling: rescd "1" is saved, "0" shows the server message, and any other
		// ok code reopens submission and asks through a dialog.
		case 1008: {
			final OrderApproveRequest req = (OrderApproveRequest) msg.obj;
			if (req.isOk()) {
				if ("1".equals(req.rescd)) {
					Intent intent = new Intent(activity.mContext,
							OrderDetailActivity.class);
					intent.putExtra("orderNo", req.orderNo);
					intent.putExtra("isFromPush", true);
					intent.putExtra("isConfirmOrder", true);
					intent.putExtra("picPaths", activity.picPaths);
					intent.putExtra("menuId", "");
					// On success the customer's cached draft, its product caches and the in-memory
					// selection are all dropped, and cachedOrder is cleared, so the saved order is
					// not reused as a draft.
					JxcCache.getInstance(activity.mContext).deleteCmCache(
							activity.customerId);
					JxcCache.getInstance(activity.mContext).deletePdCachesByU(
							activity.customerId);
					ProductSelectManager.getInstance().orderCache
							.remove(activity.customer.id);
					activity.cachedOrder = null;
					activity.showToast(activity.getString(R.string.save_success));
					// The order list is either notified that orders changed or asked to
					// reinitialise. Then the cart and order-detail screens are sent close events
					// before the new detail screen is started.
					if (activity.notifyOrderChanged) { // 更新订单列表
						EventBus.getInstance().post(EventType.ORDER);
					} else {
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
					}
					EventBus.getInstance().post("close_activity",
							null, OrderCartActivity.class);
					EventBus.getInstance().post("close_activity",
							null, OrderDetailActivity.class);
					activity.startActivity(intent);
					activity.finish(false);
				} else if ("0".equals(req.rescd)) {
					// Unlike the other failure paths, this branch leaves submitButton as it is.
					CustomerToast.showToastWithDuration(activity, req.message,
							Toast.LENGTH_SHORT);
				} else {
					activity.submitButton.setEnabled(true);
					String message = req.message;
					int key = ConfirmDialog.TYPE_NORMAL;
					// The force flag is reset to "-1" before asking. rescd "2" gets the ask-style
					// dialog, whose buttons OrderInfoDialogListener maps to force-resubmit,
					// decline or disable.
					activity.forceOrderFlag = "-1";
					if ("2".equals(req.rescd)) {
						key = ConfirmDialog.TYPE_ASK;
					}
					ConfirmDialog dialog = new ConfirmDialog(activity.mContext, "",
							message, key,
							new OrderInfoDialogListener(this));
					dialog.show();
				}
			} else {
				// A failed request re-enables submission and shows errorInfo rather than the
				// server message.
				activity.submitButton.setEnabled(true);
				CustomerToast.showToast(activity, req.errorInfo);
			}
			break;
		}
		default:
			break;
		}
	}
}
