/*
 * Reads code and message from a JSON reply with optString, so missing keys become empty strings;
 * parse errors are ignored and accepts returns true in every case.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class OptResponse extends RequestResult {

    public String code;
    public String message;
    
    public OptResponse(){
        super(122);
        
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
