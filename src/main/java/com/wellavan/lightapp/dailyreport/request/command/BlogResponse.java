/*
 * Holds the reply envelope and the failure details a screen shows. parseResponse only reads the
 * JSON, while success is kept apart and changes only through setSuccess, so a body that parses
 * still leaves isSuccess false until a caller sets it.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import org.json.JSONObject;

/**
 * Base reply. The type is the command type plus 200. parseResponse reads the envelope's code and
 * message; replies with more content override it.
 */
public class BlogResponse {
    /**
     * Kept as given; the subclasses shown pass 210, 211, 214 and 220.
     */
    protected int type;
    public String code = "";
    public String message = "";
    /** The text to show when the request failed: the server's message, else a network hint. */
    public String errorMessage = "网络不给力，请稍后重试";
    /** 1001 unknown host, 1002 timeout, 1004 other failure, 1005 unparsable reply */
    public int errorCode;
    /** Set when the request should be retried through the resolved address. */
    public boolean needDnsResolve;
    private boolean success;

    public BlogResponse(int responseType) {
        this.type = responseType;
    }

    public boolean parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optString gives empty text for a missing key, so code and message are never null
            // after a parse.
            code = jsonObject.optString("code");
            message = jsonObject.optString("message");
            // An empty or missing message keeps the default network hint in errorMessage.
            if (message.length() > 0) {
                errorMessage = message;
            }
        } catch (Exception e) {
            // For a body that is not JSON, code, message and errorMessage keep their earlier
            // values.
            return false;
        }
        return true;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
