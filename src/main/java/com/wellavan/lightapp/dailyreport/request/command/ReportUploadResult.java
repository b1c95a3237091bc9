package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.ReportItem;

/**
 * 发布日报的结果
 */
public class ReportUploadResult extends BlogResponse {
    public ReportItem report;
    public String localId;

    public ReportUploadResult(ReportItem report, String localId) {
        super(206);
        this.report = report;
        this.localId = localId;
    }
}
