package com.wellavan.lightapp.dms.chepuxiaoshou.request;

import com.wellavan.compons.settings.ResultHolder;

import java.util.HashMap;

/**
 * 请求
 *
 *
 */
public class CommandRequest extends ResultHolder {

    /**
     * The code selects the result type in RequestHelper and becomes Message.what.
     */
    /** The path under the server (sent as the message) and the headers (sent as the extras). */
    protected String url;
    protected HashMap<String, String> headers = extras;

    public CommandRequest(int code) {
        super(code);
    }

    @Override
    public String getMessage() {
        return url != null ? url : super.getMessage();
    }

}
