/*
 * Parses the JSON envelope every reply shares and hands data to parse only on success code "1".
 */
package com.wellavan.lightapp.diaobodan.http.entity;

import com.wellavan.compons.settings.Setting;

import org.json.JSONObject;

/**
 * Reply envelope {code, message, data}; code is also kept as resultCode.
 */
public class DBDResponse extends Setting {
    public String code;
    public String resultCode;
    public String message;
    public String errorMessage;

    public DBDResponse(int type) {
        super(type);
    }

    @Override
    public boolean accepts(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            code = obj.optString("code", "");
            resultCode = code;
            // A JSON null or absent message becomes "".
            message = obj.isNull("message") ? "" : obj.optString("message");
            // Other codes keep code and message but skip parse, so subclass fields stay at their
            // defaults.
            if ("1".equals(code)) {
                parse(obj);
            }
            return true;
        } catch (Exception e) {
            // Returns false only when the body is not a JSON object.
            return false;
        }
    }

    protected void parse(JSONObject obj) throws Exception {
    }
}
