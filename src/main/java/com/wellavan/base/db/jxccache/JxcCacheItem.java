/*
 * Holds one cached item as plain serializable data: code, name, spec, unit, price, batch number,
 * barcode and remark, each read and written through an unchecked getter and setter, so any of them
 * may be null.
 */
package com.wellavan.base.db.jxccache;

import java.io.Serializable;

public class JxcCacheItem implements Serializable {

    /**
     * Leaves all eight fields null.
     */
    public JxcCacheItem() {

    }

    /**
     * Assigns every field straight from the arguments; four strings come before price and three
     * after it, so swapping two of them, such as batchNo and barcode, still compiles and stores
     * them in the wrong fields.
     */
    public JxcCacheItem(String code, String name, String spec, String unit, Double price, String batchNo,
                        String barcode, String remark) {
        this.code = code;
        this.name = name;
        this.spec = spec;
        this.unit = unit;
        this.price = price;
        this.batchNo = batchNo;
        this.barcode = barcode;
        this.remark = remark;
    }


    private String code;
    private String name;
    private String spec;
    private String unit;
    /**
     * Boxed, so an unset price stays null, and unboxing it into a double throws
     * NullPointerException.
     */
    private Double price;
    private String batchNo;
    private String barcode;
    private String remark;

    public String getCode() {
        return this.code;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return this.spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getBatchNo() {
        return this.batchNo;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }


}
