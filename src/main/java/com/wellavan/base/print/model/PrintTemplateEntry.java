/*
 * One row of the template list, with empty strings by default.
 */
package com.wellavan.base.print.model;

/**
 * 打印模板列表的一行
 */
public class PrintTemplateEntry {
    public String id = "";
    public String type = "";
    public String name = "";
}
