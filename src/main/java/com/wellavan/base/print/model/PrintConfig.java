/*
 * Holds a dealer receipt template as TemplateResponse reads and writes it. Being Serializable, it
 * can be put into an Intent or Bundle as a whole.
 */
package com.wellavan.base.print.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 小票打印模板（经销商模板）：纸张、抬头、结尾语，表头字段与商品字段
 */
public class PrintConfig implements Serializable {
    /**
     * Empty until a template is read; toJson sends it as it stands.
     */
    public String id = "";
    /** 纸张宽度："80" 或 "58" */
    public String paperSize = "80";
    public String header = "";
    public String footer = "";
    /** 模板类型，由打开界面的 template_type 决定 */
    public int templateType = 0;
    /**
     * Read from and written back as "supplyId"; empty by default.
     */
    public String supplyId = "";
    /** 表头字段，按打印顺序 */
    public ArrayList<PrintField> headerFields = new ArrayList<PrintField>();
    /** 商品明细字段 */
    public ArrayList<PrintField> productFields = new ArrayList<PrintField>();
    /** 模板设置界面可拖动排序的字段，保存时作为表头字段 */
    public ArrayList<PrintField> fields = new ArrayList<PrintField>();
}
