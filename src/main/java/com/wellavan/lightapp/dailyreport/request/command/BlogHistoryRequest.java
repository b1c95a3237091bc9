/*
 * Holds the history type and page index as fields of command 10; unlike the filter request, it
 * puts nothing into params here.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 历史日报（type 10）
 */
public class BlogHistoryRequest extends BlogCommand {
    public String historyType;
    public int pageIndex;

    public BlogHistoryRequest(String historyType, int pageIndex) {
        super(10);
        this.historyType = historyType;
        this.pageIndex = pageIndex;
    }
}
