/*
 * Type 20 request for the report templates; it adds no parameters of its own.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 获取可新建的日报模板（type 20）
 */
public class ModelListCallback extends BlogCommand {

    public ModelListCallback() {
        super(20);
    }
}
