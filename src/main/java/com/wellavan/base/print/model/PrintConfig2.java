/*
 * Holds the settings of a document print template, filled by PrintTemplateResponse and
 * PrintTemplate.toConfig; all strings default to empty except paperType.
 */
package com.wellavan.base.print.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 单据打印配置：纸张、抬头、结尾语、各区字段和收款二维码
 */
public class PrintConfig2 implements Serializable {
    public String id = "";
    public String type = "";
    public String name = "";
    /** "80" 为 80 纸，其他为 58 纸 */
    public String paperType = "80";
    public String header = "";
    public String footer = "";
    /**
     * PrintTemplate.toConfig rebuilds this from the checked header fields, so anything added here
     * directly is lost on its next call.
     */
    public LinkedList<PrintField2> detailFields = new LinkedList<PrintField2>();
    public LinkedList<PrintField2> summaryFields = new LinkedList<PrintField2>();
    /**
     * Rebuilt by toConfig from the checked detail fields, in their order.
     */
    public LinkedList<PrintField2> columnFields = new LinkedList<PrintField2>();
    public LinkedList<PrintField2> quantityFields = new LinkedList<PrintField2>();
    public LinkedList<PrintField2> unitPriceFields = new LinkedList<PrintField2>();
    public LinkedList<PrintField2> extraFields = new LinkedList<PrintField2>();
    public String payQrContent = "";
    public String wechatQrContent = "";
    /**
     * Both flags stay false unless the template reply sets them.
     */
    public boolean showPayQr;
    public boolean showWechatQr;
}
