/*
 * Builds the form POST that saves a delivery for an order, sending as form fields the sender, the
 * product lines as JSON array text, the storehouse, the order's modify time and a token;
 * REQ_SAVEUPDATE makes DeliveryApi parse the reply with SentIdResponse.
 */
package com.wellavan.lightapp.fahuo.net.response;

import com.wellavan.lightapp.fahuo.request.DeliveryRequest;

public class SaveDeliveryRequest extends DeliveryRequest {
    
    public SaveDeliveryRequest(String authcode, String sendUser,
            String orderId, String prodsJSONArray,String storehouseId, String modifyTime,String token) {
        super(REQ_SAVEUPDATE);
        this.message = "/app/std_order/mvc/delivery/saveDelivery.do";
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            this.extras.put("auth-code", authcode);
        } catch (Exception e) {
        }
        this.params.put("orderId", orderId);
    	this.params.put("sent_user_id", sendUser);
    	this.params.put("prods", prodsJSONArray);
    	this.params.put("storehouse",storehouseId);
    	this.params.put("modifyTimeStr", modifyTime);
    	this.params.put("token",token);
    	
    }
    
}
