/*
 * Handles a press in the distribute confirmation dialog, and only button1 acts. It walks the
 * detail activity's detailList, checks each row's real count against its maximum and turns the
 * non-zero rows into a JSON array. That array is sent with the bill's submit mode and remark in a
 * PeiSongSubmitRequest on a RequestThread, and the reply goes to the activity's handler. A row
 * over its maximum ends the method with a toast, before any progress dialog or request.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.model.DeliveryDetail;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.PeiSongSubmitRequest;
import com.wellavan.lightapp.product.handler.PriceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class DistributeSubmitListener implements ConfirmDialog.ButtonClickListener {
    final ConfirmDistributeClickListener listener;

    DistributeSubmitListener(ConfirmDistributeClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onClick(View v) {
        PeiSongSubmitRequest info;
        String data = "";
        // The label lets the over-maximum check leave the for loop and the switch at once, so
        // nothing after the loop runs.
        submit:
        switch (v.getId()) {
            case R.id.button1:
                try {
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < listener.activity.detailList.size(); i++) {
                        DeliveryDetail item = listener.activity.detailList.get(i);
                        // A quantity above the allowed maximum cancels the whole submit
                        if (CommonUtils.parseDouble(item.realCount, 0.0) > CommonUtils.parseDouble(item.maxNum, 0.0)) {
                            String text;
                            // A sourceType of "1" picks the first tip and any other value, null
                            // included, picks the second. Both tips are formatted with the product
                            // name.
                            if ("1".equals(listener.activity.peiSongInfo.sourceType)) {
                                text = String.format(listener.activity.getString(R.string.peisong_check_tip_1), item.prodName);
                            } else {
                                text = String.format(listener.activity.getString(R.string.peisong_check_tip_2), item.prodName);
                            }

                            listener.activity.showToast(text);
                            break submit;
                        }

                        // Rows whose realCount is 0.0 or null (parseDouble gives 0.0) are left
                        // out of the payload.
                        if (CommonUtils.parseDouble(item.realCount, 0.0) != 0.0D) {
                            JSONObject jobj = new JSONObject();
                            // amount is price times realCount before it is formatted to the amount
                            // scale. For example, price 2.5 and realCount 4 give "10.0".
                            jobj.put("amount", PriceUtils.formatScaleGrouped("" + CommonUtils.parseDouble(item.price, 0.0) * CommonUtils.parseDouble(item.realCount, 0.0), PriceUtils.getAmountScale(), false));
                            jobj.put("price", PriceUtils.formatScaleGrouped("" + CommonUtils.parseDouble(item.price, 0.0), PriceUtils.getPriceScale(), false));
                            jobj.put("input_unit", item.inputUnit);
                            jobj.put("detail_id", item.detailId);
                            // bill_id is the same for every row and is taken from the activity's
                            // peiSongInfo.
                            jobj.put("bill_id", listener.activity.peiSongInfo.billId);
                            // is_gift is "1" only when isGift is non-null and true, so a null flag
                            // is sent as "0".
                            jobj.put("is_gift", item.isGift != null && item.isGift ? "1" : "0");
                            // The quantity goes through its own num scale, separate from the price
                            // and amount scales used above.
                            jobj.put("num", PriceUtils.formatScaleGrouped("" + CommonUtils.parseDouble(item.realCount, 0.0), PriceUtils.getNumScale(), false));
                            jobj.put("prod_id", item.prodId);
                            arr.put(jobj);
                        }
                    }
                    // When every row has a zero count the array stays empty and data becomes "[]",
                    // and the request is still sent.
                    data = arr.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listener.activity.showProgressDialog("");
                // The delivery id comes from the "peisongId" intent extra. visit_implement_id is
                // sent as an empty string when the intent lacks that extra.
                info = new PeiSongSubmitRequest(listener.activity.auth_code, listener.activity.getIntent().getStringExtra("peisongId"), data,
                        listener.activity.getIntent().hasExtra("visit_implement_id") ? listener.activity.getIntent().getStringExtra("visit_implement_id") : "",
                        listener.activity.peiSongInfo.submitMode, listener.activity.peiSongInfo.submitRemark);
                RequestThread mThread = new RequestThread(listener.activity.handler, info);
                mThread.start();
                break;
            default:
                break;
        }

    }
}
