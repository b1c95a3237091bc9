/*
 * Parses the check-in submit reply, keeping code, message and the returned rg_id; each stays ""
 * when its key is absent, and an exception makes parseResponse return false.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.lightapp.kaoqin.net.BaseResponse;

import org.json.JSONObject;

/**
 * @Description: 应答
 */
public class RgSubmitResponse extends BaseResponse {
    public String message = "";
    public String code = "";
    /**
     * Taken from rg_id; it remains an empty string when the reply has none.
     */
    public String rgId = "";

    public RgSubmitResponse() {
        super(102);
    }

    /**
     * Returns true for any JSON object, even one that contains none of the three keys.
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
           if(jsonObject.has("rg_id")){
          			rgId = jsonObject.getString("rg_id");
              	}

        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
