/*
 * Builds the type 13 comment sync request by putting the cached time range and the model list into
 * the inherited params map at construction. logType is added only when getParams runs, so it can
 * be set at any point before sending; if it is never set, it is sent as "0".
 */
package com.wellavan.lightapp.dailyreport.request.command;

import java.util.HashMap;

/**
 * 同步评论信息（type 13）：latesttime/oldesttime 为已缓存评论的时间范围，commentId 为
 * "模板id:插件id:已缓存评论数" 的列表，以逗号分隔。
 */
public class CommentInfoRequest extends BlogCommand {
    public String commentId;
    public int logType;

    public CommentInfoRequest(String latestTime, String oldestTime, String commentId) {
        super(13);
        this.commentId = commentId;
        params.put("latesttime", latestTime);
        params.put("oldesttime", oldestTime);
        // The comma-separated commentId list is sent under the key models.
        params.put("models", commentId);
    }

    /** logType is set after construction, so it joins the params when they are sent. */
    @Override
    public HashMap<String, String> getParams() {
        params.put("logtype", String.valueOf(logType));
        return params;
    }
}
