/*
 * Result of cancelling a recommended follow; it adds nothing to BlogResponse, including its
 * parsing.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 取消关注推荐的结果
 */
public class CancelAttentionResponse extends BlogResponse {
    public CancelAttentionResponse() {
        super(209);
    }
}
