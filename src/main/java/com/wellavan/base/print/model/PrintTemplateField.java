/*
 * Adds editing state to PrintField; a new field counts as checked until it is cleared.
 */
package com.wellavan.base.print.model;

/**
 * 模板设置界面的字段；label 为打印名称（可修改），value 为字段所在位置的序号（拖动排序时留在原位），
 * checked 为是否打印
 */
public class PrintTemplateField extends PrintField {
    public String value = "";
    public boolean checked = true;
}
