package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 我的@信息
 */
public class MyAtInfoResponse extends BlogResponse {
    public MyAtInfoResponse() {
        super(222);
    }
}
