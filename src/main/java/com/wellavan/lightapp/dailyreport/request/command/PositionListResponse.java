package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 岗位列表
 */
public class PositionListResponse extends BlogResponse {
    public PositionListResponse() {
        super(215);
    }
}
