/*
 * Parses the template reply: after the envelope, it keeps the data object re-serialised as text in
 * modelData.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import org.json.JSONObject;

/**
 * The report templates ("data":{"models":[...]}); modelData keeps the data object as text, as the
 * type list caches and parses it.
 */
public class BlogModelResponse extends BlogResponse {
    public String modelData = "";

    public BlogModelResponse() {
        // Reply type 220, which is command 20 plus 200.
        super(220);
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Without a data key, modelData keeps its initial value and the parse still succeeds;
            // a data value that is not an object throws and returns false.
            if (jsonObject.has("data")) {
                modelData = jsonObject.getJSONObject("data").toString();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
