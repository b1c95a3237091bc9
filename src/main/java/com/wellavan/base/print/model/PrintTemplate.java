/*
 * Holds the editable form of a document template. headerFields and detailFields keep order, labels
 * and checked state. config holds the rest, and toConfig derives the config's printed field lists
 * from the checked fields.
 */
package com.wellavan.base.print.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单据打印模板（模板设置界面编辑的对象）：表头字段和明细字段可排序、可取消、可改打印名称；
 * toConfig() 生成打印用的 PrintConfig2
 */
public class PrintTemplate implements Serializable {
    public String id = "";
    public String type = "";
    public String name = "";
    public ArrayList<PrintTemplateField> headerFields = new ArrayList<PrintTemplateField>();
    public ArrayList<PrintTemplateField> detailFields = new ArrayList<PrintTemplateField>();
    /** 其余配置（纸张、抬头、汇总字段、二维码等） */
    public PrintConfig2 config = new PrintConfig2();

    /**
     * 选中的表头字段按顺序成为单据的表头，打印名称为 label；选中的明细字段成为商品列
     */
    public PrintConfig2 toConfig() {
        // Clears then refills both lists, so repeated calls give the same result. New PrintField2
        // objects are made, so the config does not share objects with the editable lists. For
        // header fields A (checked), B (unchecked) and C (checked), detailFields becomes [A, C].
        config.detailFields.clear();
        for (PrintTemplateField f : headerFields) {
            if (f.checked) {
                config.detailFields.add(new PrintField2(f.key, f.label));
            }
        }
        config.columnFields.clear();
        for (PrintTemplateField f : detailFields) {
            if (f.checked) {
                config.columnFields.add(new PrintField2(f.key, f.label));
            }
        }
        return config;
    }
}
