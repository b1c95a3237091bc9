package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 点赞（type 7）
 */
public class PraiseRequest extends BlogCommand {
    public String blogId;

    public PraiseRequest(String blogId) {
        super(7);
        this.blogId = blogId;
        params.put("blog_id", blogId);
    }
}
