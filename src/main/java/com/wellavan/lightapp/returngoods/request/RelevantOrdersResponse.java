/*
 * Turns the related-orders reply into one ReturnOrder per entry of data, each with its product
 * lines as ReturnOrderInfo. The lines of order i are kept twice, in orders.get(i).orderProducts
 * and in products.get(i), so both lists stay index-aligned. parseResponse returns false only when
 * the body is not JSON or has no code. Any other code still returns true with both lists empty, so
 * callers must check code.
 */
package com.wellavan.lightapp.returngoods.request;

import com.wellavan.lightapp.returngoods.http.BaseResponse;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.returngoods.model.ReturnOrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of a customer that goods may be returned against, each with its products.
 */
public class RelevantOrdersResponse extends BaseResponse {
    public String code;
    public String message;
    public List<ReturnOrder> orders = new ArrayList<ReturnOrder>();
    public List<List<ReturnOrderInfo>> products = new ArrayList<List<ReturnOrderInfo>>();

    public RelevantOrdersResponse() {
        // 512 is ReturnRequest.ORDERS, the request this reply is made for.
        super(512);
    }

    @Override
    public boolean parseResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.isNull("code")) {
                return false;
            }
            code = json.getString("code");
            message = json.isNull("message") ? "" : json.getString("message");
            JSONArray data = json.optJSONArray("data");
            // Orders are read only on code "1" with a data array; a missing data array is a
            // success with no orders.
            if ("1".equals(code) && data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    ReturnOrder order = new ReturnOrder();
                    order.orderId = o.optString("orderId", "");
                    order.orderNo = o.optString("orderNo", "");
                    order.orderCode = order.orderNo;
                    order.goodsName = o.optString("cmName", "");
                    // Left-out fields default here: amount "0", status "1", and the rest empty.
                    order.amount = o.optString("amount", "0");
                    order.submitTime = o.optString("orderDate", "");
                    order.submitUser = o.optString("empName", "");
                    order.status = o.optString("status", "1");
                    List<ReturnOrderInfo> lines = new ArrayList<ReturnOrderInfo>();
                    JSONArray prods = o.optJSONArray("products");
                    if (prods != null) {
                        for (int j = 0; j < prods.length(); j++) {
                            ReturnOrderInfo info = new ReturnOrderInfo();
                            info.parseJson(prods.getJSONObject(j));
                            lines.add(info);
                        }
                    }
                    order.varietyCount = lines.size();
                    order.orderProducts.addAll(lines);
                    orders.add(order);
                    products.add(lines);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
