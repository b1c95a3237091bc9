/*
 * Every transfer request is a ResultHolder carrying a code, a path as message, and form headers.
 * Subclasses add their params and choose the reply type that RequestThread fills.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.compons.settings.Setting;

/**
 * A transfer-order request: path in message, form params, auth-code header; it names the reply
 * that parses its answer.
 */
public abstract class DBDRequest extends ResultHolder {

    public DBDRequest(int code, String path, String authCode) {
        super(code);
        this.message = path;
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        // With a null auth code the header is left out rather than sent empty.
        if (authCode != null) {
            this.extras.put("auth-code", authCode);
        }
    }

    public abstract Setting createResponse();
}
