/*
 * Result of changing a report's status; it carries the id of the report it concerns.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 修改日报状态的结果
 */
public class SetBlogStatusResponse extends BlogResponse {
    public String blogId;

    public SetBlogStatusResponse(String blogId) {
        super(208);
        this.blogId = blogId;
    }
}
