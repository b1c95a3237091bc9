package com.wellavan.lightapp.dms.chepuxiaoshou.request;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 请求
 *
 *
 */
public class CommandRequest extends ResultHolder {

    /**
     * The code selects the result type in RequestHelper and becomes Message.what.
     */
    public CommandRequest(int code) {
        super(code);
    }

}
