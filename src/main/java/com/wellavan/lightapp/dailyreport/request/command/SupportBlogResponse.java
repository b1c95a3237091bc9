package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 点赞的结果
 */
public class SupportBlogResponse extends BlogResponse {
    public String blogId;

    public SupportBlogResponse(String blogId) {
        super(207);
        this.blogId = blogId;
    }
}
