/*
 * Result that holds recently mentioned contacts; atList stays null until assigned, because this
 * class does not override parsing.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

/**
 * 我的@信息
 */
public class MyAtInfoResponse extends BlogResponse {
    /** 最近@过的人 (the address book's multi picker lists them first) */
    public ArrayList<ContactInfo> atList;

    public MyAtInfoResponse() {
        super(222);
    }
}
