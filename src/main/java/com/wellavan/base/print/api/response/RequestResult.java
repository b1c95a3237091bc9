/*
 * Base of the print-template replies: accepts reads code and message from a JSON body and lets the
 * subclass read its data.
 */
package com.wellavan.base.print.api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印模板接口的应答：{"code":"1"|"0","message":…}；通信失败时 success 为 false
 */
public class RequestResult {
    public String code = "";
    public String message = "";
    /**
     * Set by accepts and says nothing about code, so a reply with code "0" still counts as
     * successful if it parses.
     */
    protected boolean success;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Reads the reply; a body that is no JSON object leaves the result unsuccessful.
     */
    public boolean accepts(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optString("code");
            message = json.optString("message");
            parse(json);
            // Set only after parse returns. A subclass that throws JSONException leaves it false,
            // even though code and message already hold the reply's values.
            success = true;
        } catch (JSONException e) {
            success = false;
        } catch (NullPointerException e) {
            success = false;
        }
        return success;
    }

    protected void parse(JSONObject json) throws JSONException {
    }
}
