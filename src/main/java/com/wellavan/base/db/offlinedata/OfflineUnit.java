/*
 * Holds one unit of a product and, beside its own accessors, exposes the same fields under alias
 * names, several of which read one field. No alias keeps state of its own. Writing through any
 * setter therefore changes what every getter over that field returns.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One unit of a product; ratio is the number of base units in this unit.
 */
public class OfflineUnit implements Serializable {

    private String id;
    private String prodId;
    private String name;
    private boolean isBase;
    /**
     * Boxed, so ratio and seq are null until set, and unboxing them in arithmetic then throws
     * NullPointerException.
     */
    private Double ratio;
    private String barcode;
    private Double seq;

    public OfflineUnit() {
    }

    public OfflineUnit(String id, String prodId, String name, boolean isBase, Double ratio, String barcode, Double seq) {
        this.id = id;
        this.prodId = prodId;
        this.name = name;
        this.isBase = isBase;
        this.ratio = ratio;
        this.barcode = barcode;
        this.seq = seq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsBase() {
        return isBase;
    }

    public void setIsBase(boolean isBase) {
        this.isBase = isBase;
    }

    public Double getRatio() {
        return ratio;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Double getSeq() {
        return seq;
    }

    public void setSeq(Double seq) {
        this.seq = seq;
    }

    // The same fields under the names the product screens read them by.
    public String getUnitId() {
        return id;
    }

    /** The unit id: cart lines keep it in their remark (SaveStoreRequest, CartAdapter2 read it back by id). */
    public String getUnitCode() {
        return id;
    }

    /**
     * getCode, getRemark and getUnitId all read id as well, so none of them returns a separate
     * code or remark.
     */
    public String getCode() {
        return id;
    }

    public String getRemark() {
        return id;
    }

    public String getProductId() {
        return prodId;
    }

    public String getUnitName() {
        return name;
    }

    public boolean isBaseUnit() {
        return isBase;
    }

    public void setRate(double rate) {
        // Boxes the primitive, so this overload never stores null; setRatio(null) is the way to
        // clear the ratio.
        setRatio(rate);
    }

    /**
     * getRate and getConversionRate both return ratio unchanged, null included.
     */
    public Double getRate() {
        return ratio;
    }

    public Double getConversionRate() {
        return ratio;
    }

    /** The unit name: cart lines keep it in their barcode (PriceUtils.unitSuffixFull shows it as the unit). */
    public String getUnitBarcode() {
        return name;
    }

    /**
     * Writes prodId, the field getProdId and getProductId both read.
     */
    public void setProductId(String productId) {
        this.prodId = productId;
    }

    public void setBaseUnit(boolean baseUnit) {
        this.isBase = baseUnit;
    }

    /**
     * Writes barcode, which getBarcode reads back; getUnitCode reads id and is not affected by
     * this setter.
     */
    public void setUnitCode(String unitCode) {
        this.barcode = unitCode;
    }

    /**
     * getSortNo and getSeq share seq, so ordering by either gives the same result.
     */
    public Double getSortNo() {
        return seq;
    }

    public void setSortNo(Double sortNo) {
        this.seq = sortNo;
    }

}
