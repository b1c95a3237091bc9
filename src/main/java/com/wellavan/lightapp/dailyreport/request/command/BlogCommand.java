/*
 * Base request whose type number selects both the endpoint and the response class in BlogApi, and
 * whose params map, filled by subclasses, is posted as form fields; getParams returns the live
 * map.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import java.util.HashMap;

public class BlogCommand {
    protected int type;
    protected HashMap<String, String> params = new HashMap<String, String>();
    protected HashMap<String, String> headers = new HashMap<String, String>();

    public BlogCommand(int commandType) {
        this.type = commandType;
    }

    public int getType() {
        return this.type;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
