/*
 * A reply of type 210 that records which history type and page it answers; parsing is the base
 * envelope only.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 历史日报的结果
 */
public class BlogHistoryResponse extends BlogResponse {
    public String historyType;
    public int pageIndex;

    public BlogHistoryResponse(String historyType, int pageIndex) {
        super(210);
        this.historyType = historyType;
        this.pageIndex = pageIndex;
    }
}
