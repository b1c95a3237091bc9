/*
 * Copies code and message from a JSON reply and returns true only when the body parsed and every
 * value present was read without error.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class StatusResponse extends RequestResult {

    public StatusResponse(){
        super(112);
    }
    
    /**
     * Both fields stay null when their keys are absent.
     */
    public String code;
    public String message;

    @Override
    public boolean accepts(String respBody) {
        boolean result = false;

        try{
            JSONObject body = new JSONObject(respBody);
            if(body.has("code")){
                code = body.getString("code");
            }
            if(body.has("message")){
                message = body.getString("message");
            }
            result = true;
        }
        catch(Exception e){
            //do nothing
        }
        return result;
    }
}
