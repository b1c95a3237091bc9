/*
 * Builds the form POST that fetches one order's detail by orderId, with the auth code as an
 * auth-code header; REQ_ORDERDETAIL makes DeliveryApi parse the reply with OrderDetailResponse.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.HashMap;
import java.util.Map;

import com.wellavan.lightapp.fahuo.request.DeliveryRequest;

public class OrderDetailRequest extends DeliveryRequest {
    public OrderDetailRequest(String authcode,String orderId) {
        super(REQ_ORDERDETAIL);
        this.message = "/app/std_order/mvc/delivery/getOrderDetail.do";
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            this.extras.put("auth-code", authcode);
        } catch (Exception e) {
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        this.params.putAll(params);
    }
}
