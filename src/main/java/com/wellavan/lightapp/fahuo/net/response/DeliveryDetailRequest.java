/*
 * Builds the form POST that asks for one delivery's detail by sentId, sending the auth code as an
 * auth-code header; its REQ_DETAIL code makes DeliveryApi parse the reply with
 * DeliveryDetailResponse.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.HashMap;
import java.util.Map;

import com.wellavan.lightapp.fahuo.request.DeliveryRequest;

public class DeliveryDetailRequest extends DeliveryRequest {

    public DeliveryDetailRequest(String authcode, String sentId) {
        super(REQ_DETAIL);
        this.message = "/app/std_order/mvc/delivery/getDeliveryDetail.do";
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            this.extras.put("auth-code", authcode);
        } catch (Exception e) {
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("sentId", sentId);
        this.params.putAll(params);
    }

}
