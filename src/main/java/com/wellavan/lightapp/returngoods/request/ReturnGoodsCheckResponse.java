/*
 * Parses the reply to a return order's check request, made for ReturnRequest.CHECK (5003); it
 * keeps code and message, with message empty when absent or null.
 */
package com.wellavan.lightapp.returngoods.request;

import com.wellavan.lightapp.returngoods.http.BaseResponse;

import org.json.JSONObject;

/**
 * Reply of a return order's check ({code, message}).
 */
public class ReturnGoodsCheckResponse extends BaseResponse {
    public String code;
    public String message;

    public ReturnGoodsCheckResponse() {
        super(5003);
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
            // true only means a code was present; the outcome is in code.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
