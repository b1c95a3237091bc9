/*
 * Reads code and message from a face update reply; on any parse failure it logs the raw body and
 * still returns true.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class UpdateFaceResponse extends RequestResult{

    public String code;
    public String message;
    
    public UpdateFaceResponse() {
        super(107);
    }

    @Override
    public boolean accepts(String respBody) {
        try {
            JSONObject body = new JSONObject(respBody);

            if(body.has("code")){
                this.code = body.getString("code");
            }
            if(body.has("message")){
                this.message = body.getString("message");
            }
        }
        catch(Exception e){
            // The whole response text goes into the error log.
            LogWriter.logError("UpdateFace exception respone=" + respBody);
        }
        return true;
    }
}
