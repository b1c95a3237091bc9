/*
 * Same key and label as PrintField with no state of its own; the type of the lists in
 * PrintConfig2.
 */
package com.wellavan.base.print.model;

/**
 * 单据打印配置（PrintConfig2）中的字段
 */
public class PrintField2 extends PrintField {
    public PrintField2() {
    }

    public PrintField2(String key, String label) {
        super(key, label);
    }
}
