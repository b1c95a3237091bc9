package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 修改评论状态（type 17）
 */
public class CommentStatusRequest extends BlogCommand {
    public String commentId;
    public String status;

    public CommentStatusRequest(String commentId, String status) {
        super(17);
        this.commentId = commentId;
        this.status = status;
    }
}
