/*
 * Parses a reply that carries only code and message, both left as "" when absent; parseResponse
 * returns false when msg cannot be read as a JSON object.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.lightapp.kaoqin.net.BaseResponse;

import org.json.JSONObject;

/**
 * @Description: 应答
 */
public class SimpleResponse extends BaseResponse {
    public String code = "";
    public String message = "";

    public SimpleResponse() {
        super(113);
    }

    /**
     * Success means only that the text was valid JSON; the reply's own code value is not checked
     * here.
     */
    @Override
    public boolean parseResponse(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
           if(jsonObject.has("code")){
           		code =jsonObject.getString("code");
           	}
           if(jsonObject.has("message")){
       			message = jsonObject.getString("message");
           	}
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
