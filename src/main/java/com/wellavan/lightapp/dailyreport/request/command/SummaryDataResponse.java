package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 工作统计数据
 */
public class SummaryDataResponse extends BlogResponse {
    public SummaryDataResponse() {
        super(223);
    }
}
