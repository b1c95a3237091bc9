/*
 * Reads code and message from a JSON reply when the keys exist, ignoring any parse error, so
 * either field can stay null.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class ConfirmResponse extends RequestResult {

    public String code;
    public String message;
    
    public ConfirmResponse(){
        super(113);
    }
    
    @Override
    public boolean accepts(String respBody) {
        try{
            JSONObject body = new JSONObject(respBody);

            if(body.has("code")){
                code = body.getString("code");
            }
            if(body.has("message")){
                message = body.getString("message");
            }

        }
        catch(Exception e){
            //do nothing
        }
        // The result is true whether or not parsing worked, so it cannot signal a malformed body.
        return true;
    }

}
