/*
 * Applies results of the add-return screen's background requests to the activity's fields and
 * views. Messages 1029 and 1023 both deliver a warehouse list: on success they mark warehouses as
 * loaded, fill the warehouse selector and pick an initial selection, and otherwise they show a
 * toast. Message 9 delivers a customer search result that goes to loadCustomers, after which the
 * progress dialog is closed. The handler reads and writes state the activity exposes, such as
 * warehouseLoaded, warehouseEmpty, isUpdate and editOrder, so editOrder and isUpdate must be set
 * before these messages arrive.
 */
package com.wellavan.lightapp.returngoods;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.diaobodan.net.response.TransferOrderResponse;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;
import com.wellavan.lightapp.order.net.response.OrderSubmitRequest;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.List;

/**
 * Built with the no-argument Handler constructor, so messages are handled on the Looper of the
 * thread that created it.
 */
class AddActyMessageHandler extends Handler {

    final CustomerReturnGoodsAddActy activity;

    AddActyMessageHandler(
            CustomerReturnGoodsAddActy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 1029 carries a TransferOrderResponse.
            case 1029:
                TransferOrderResponse translateResponse = (TransferOrderResponse) msg.obj;
                List<ChoiceItem> choiceItems = null;
                // Two levels of failure: isSuccess() false shows the response's error through
                // showError, while isSuccess() true with a code other than "1" shows the
                // response's message through CustomerToast.show.
                if (translateResponse.isSuccess()) {

                    if ("1".equals(translateResponse.code)) {
                        // warehouseLoaded becomes true before the list is inspected, so it is set
                        // even for an empty list. warehouseEmpty is only ever switched to false
                        // here, so an empty list leaves its previous value.
                        activity.warehouseLoaded = true;
                        choiceItems = translateResponse.warehouses;
                        if (choiceItems.size() > 0)
                            activity.warehouseEmpty = false;
                        activity.warehouseSelectView.setValueItems(choiceItems);
                        // Selection rule: when editing and not copying, the order's saved
                        // warehouse is selected. When copying, the saved id is matched against the
                        // loaded list and the first equal id wins. With no saved id, or for a new
                        // order, a list of exactly one warehouse is auto-selected. For example, a
                        // new order with warehouses [A] selects A, while [A, B] leaves nothing
                        // selected.
                        if (activity.isUpdate) {
                            if (!activity.getIntent().getBooleanExtra(
                                    "isCopy", false)) {
                                // Built from editOrder rather than taken from the loaded list, so
                                // the order's own id and name are shown even if that warehouse is
                                // not in the list.
                                ChoiceItem item = new ChoiceItem();
                                item.id = activity.editOrder.warehouseId;
                                item.name = activity.editOrder.warehouseName;
                                activity.warehouseSelectView.setSelectedItem(item);
                            } else {
                                String warehouseId = activity.editOrder.warehouseId;
                                if (!TextUtils.isEmpty(warehouseId)) {
                                    for (ChoiceItem choiceItem : choiceItems) {
                                        if (warehouseId
                                                .equals(choiceItem.id)) {
                                            activity.warehouseSelectView
                                                    .setSelectedItem(choiceItem);
                                            break;
                                        }
                                    }
                                } else {
                                    if (choiceItems.size() == 1)
                                        activity.warehouseSelectView
                                                .setSelectedItem(choiceItems
                                                        .get(0));
                                }

                            }
                        } else if (!TextUtils.isEmpty("")) {
                            for (ChoiceItem choiceItem : choiceItems) {
                                if ("".equals(choiceItem.id)) {
                                    activity.warehouseSelectView.setSelectedItem(choiceItem);
                                    break;
                                }
                            }
                        } else {
                            if (choiceItems.size() == 1)
                                activity.warehouseSelectView.setSelectedItem(choiceItems.get(0));
                        }

                    } else {
                        CustomerToast.show(activity.mContext,
                                translateResponse.message, 0);
                    }
                } else {
                    CustomerToast.showError(activity.mContext,
                            translateResponse.error);
                }
                break;

            // Message 1023 carries an OrderSubmitRequest with a warehouse list. It is accepted
            // only when isSuccess() is true and code is "1", and then fills and selects warehouses
            // by the same rules as message 1029.
            case 1023:
                OrderSubmitRequest request = (OrderSubmitRequest) msg.obj;
                if (request.isSuccess() && "1".equals(request.code)) {
                    activity.warehouseLoaded = true;
                    if ("2".equals(request.code)) {
                        ConfirmDialog dialog = new ConfirmDialog(activity.mContext, "",
                                "",
                                ConfirmDialog.STYLE_DEFAULT, null);
                        dialog.show();
                        return;
                    } else {

                        choiceItems = request.warehouses;
                        if (choiceItems.size() > 0)
                            activity.warehouseEmpty = false;
                        activity.warehouseSelectView.setValueItems(choiceItems);
                        if (activity.isUpdate) {
                            if (!activity.getIntent().getBooleanExtra(
                                    "isCopy", false)) {
                                ChoiceItem item = new ChoiceItem();
                                item.id = activity.editOrder.warehouseId;
                                item.name = activity.editOrder.warehouseName;
                                activity.warehouseSelectView.setSelectedItem(item);
                            } else {
                                String warehouseId = activity.editOrder.warehouseId;
                                if (!TextUtils.isEmpty(warehouseId)) {
                                    for (ChoiceItem choiceItem : choiceItems) {
                                        if (warehouseId
                                                .equals(choiceItem.id)) {
                                            activity.warehouseSelectView
                                                    .setSelectedItem(choiceItem);
                                            break;
                                        }
                                    }
                                } else {
                                    if (choiceItems.size() == 1)
                                        activity.warehouseSelectView
                                                .setSelectedItem(choiceItems
                                                        .get(0));
                                }

                            }
                        } else if (!TextUtils.isEmpty("")) {
                            for (ChoiceItem choiceItem : choiceItems) {
                                if ("".equals(choiceItem.id)) {
                                    activity.warehouseSelectView
                                            .setSelectedItem(choiceItem);

                                    break;
                                }
                            }
                        } else {
                            if (choiceItems.size() == 1)
                                activity.warehouseSelectView.setSelectedItem(choiceItems
                                        .get(0));
                        }

                    }
                } else {
                    // On failure a non-empty server message is shown as a plain toast; when the
                    // message is empty, showError is given request.error instead.
                    String msgTip = request.message;
                    if (TextUtils.isEmpty(msgTip)) {
                        msgTip = activity.getString(R.string.msg_ajax_404)
                                + "，" + activity
                                .getString(R.string.plase_try_again)
                                + "！";
                        CustomerToast.showError(activity.mContext,
                                request.error);
                    } else {
                        CustomerToast.show(activity.mContext,
                                msgTip, 0);
                    }
                }

                break;
            // Message 9 carries a CustomerSearchResponse. Customers are loaded only when the
            // request succeeded and the list is non-null, but the progress dialog is dismissed in
            // either case, so a failed search still ends the loading state.
            case 9:
                CustomerSearchResponse csResponse = (CustomerSearchResponse) msg
                        .obj;
                if (csResponse.isSuccess() && null != csResponse
                        && null != csResponse.customers) {
                    activity.loadCustomers(csResponse
                            .customers);
                }
                activity.dismissProgressDialog();

                break;
            default:
                break;
        }
    }
}
