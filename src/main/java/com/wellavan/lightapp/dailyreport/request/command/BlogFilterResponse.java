package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.ReportItem;

import java.util.ArrayList;

/**
 * 按条件查询日报的结果: data.blogs as the main list gives them.
 */
public class BlogFilterResponse extends BlogResponse {
    public String filter;
    public ArrayList<ReportItem> reports = new ArrayList<ReportItem>();

    public BlogFilterResponse(String filter) {
        // Reply type 214 pairs with command 14.
        super(214);
        this.filter = filter;
    }

    @Override
    public boolean parseResponse(String body) {
        MainListUpdateResponse list = new MainListUpdateResponse("");
        // The list parse alone decides success; super.parseResponse then fills only code and
        // message, and its result is ignored.
        if (!list.parseResponse(body)) {
            return false;
        }
        super.parseResponse(body);
        // The list is replaced rather than appended to, so the initial empty list is dropped.
        reports = list.reports;
        for (ReportItem item : reports) {
            // Comments of a found report are keyed by its id.
            if (item.modelId == null) {
                item.modelId = item.id;
            }
        }
        return true;
    }
}
