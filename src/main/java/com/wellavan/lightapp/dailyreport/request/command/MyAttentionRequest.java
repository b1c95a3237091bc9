/*
 * Type 11 request for one page of followed people; the page index is sent as a decimal string.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 我的关注（type 11）
 */
public class MyAttentionRequest extends BlogCommand {
    public int pageIndex;

    public MyAttentionRequest(int pageIndex) {
        super(11);
        this.pageIndex = pageIndex;
        params.put("page", String.valueOf(pageIndex));
    }
}
