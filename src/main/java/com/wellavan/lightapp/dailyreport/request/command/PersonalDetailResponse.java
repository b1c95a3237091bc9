package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 个人日报数
 */
public class PersonalDetailResponse extends BlogResponse {
    public PersonalDetailResponse() {
        super(216);
    }
}
