/*
 * Type 3 request for one report's comment updates; blogId is kept as a field but not put into
 * params.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 一条日报的评论更新（type 3）
 */
public class CommentListUpdateRequest extends BlogCommand {
    public int blogId;

    public CommentListUpdateRequest(int blogId) {
        super(3);
        this.blogId = blogId;
    }
}
