/*
 * Keeps the ids and operation type of a follow change together with its result; it has no parsing
 * of its own.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 关注/取消关注的结果
 */
public class UpdateAttentionResponse extends BlogResponse {
    public String attentionIds;
    public String operateType;

    public UpdateAttentionResponse(String attentionIds, String operateType) {
        super(212);
        this.attentionIds = attentionIds;
        this.operateType = operateType;
    }
}
