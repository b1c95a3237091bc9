/*
 * Reply base: a Setting whose resultCode stays 0 unless RequestHelper records a failure code.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.request;

import com.wellavan.compons.settings.Setting;

/**
 * 应答
 *
 *
 */
public class CommandResult extends Setting {

    public int resultCode = 0;

    public CommandResult(int level) {
        super(level);
    }

}
