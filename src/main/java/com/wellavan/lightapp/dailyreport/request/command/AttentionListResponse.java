package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 我的关注列表
 */
public class AttentionListResponse extends BlogResponse {
    public int pageIndex;

    public AttentionListResponse(int pageIndex) {
        super(211);
        this.pageIndex = pageIndex;
    }
}
