package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 按条件查询日报的结果
 */
public class BlogFilterResponse extends BlogResponse {
    public String filter;

    public BlogFilterResponse(String filter) {
        super(214);
        this.filter = filter;
    }
}
