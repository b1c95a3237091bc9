/*
 * A key and label pair shared by every template field. Both default to empty strings, while the
 * two-argument constructor stores whatever it is given.
 */
package com.wellavan.base.print.model;

import java.io.Serializable;

/**
 * 打印模板中的一个字段：key 对应单据数据的键，label 为打印的名称
 */
public class PrintField implements Serializable {
    public String key = "";
    public String label = "";

    public PrintField() {
    }

    public PrintField(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
