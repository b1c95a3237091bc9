/*
 * Copies code and message from a JSON reply via optString, ignoring any parse error; accepts
 * returns true whether or not the body parsed.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class OptStatusResponse extends RequestResult{
    public String code;
    public String message;
    
    public OptStatusResponse(){
        super(110);
    }

    @Override
    public boolean accepts(String respBody) {
        try{
            JSONObject body = new JSONObject(respBody);
            code = body.optString("code");
            message = body.optString("message");
        }
        catch(Exception e){
            
        }
        return true;
    }

}
