/*
 * Type 2 request for a channel's reports; both values go into params unchanged, and updateType is
 * also kept as a field.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 频道的日报更新（type 2）：updateType 为频道类型，latesttime 之后发布的日报（为空时取全部）。
 */
public class MainListUpdateRequest extends BlogCommand {
    public String updateType;

    public MainListUpdateRequest(String updateType, String latestTime) {
        super(2);
        this.updateType = updateType;
        params.put("type", updateType);
        params.put("latesttime", latestTime);
    }
}
