/*
 * Parses a sign reply, taking code and message from the top level and data from the s key of the
 * nested data object.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class SignResponse extends RequestResult {

    public String code;
    public String message;
    public String data;
    
    public SignResponse(){
        super(133);
    }
    
    @Override
    public boolean accepts(String respBody) {
        try{
        	// Prints the raw body to standard output before parsing.
        	System.out.println("返回时间："+respBody);
            JSONObject body = new JSONObject(respBody);
            if(body.has("code")){
                code = body.getString("code");
            }
            if(body.has("message")){
                message = body.getString("message");
            }
            if(body.has("data")){
            	JSONObject resultObj = body.getJSONObject("data");
            	if(resultObj.has("s")){
            		data = resultObj.getString("s");
            	}
            }
        }
        catch(Exception e){
            //do nothing
        }
        // True is returned even if parsing failed, leaving unread fields null.
        return true;
    }

}
