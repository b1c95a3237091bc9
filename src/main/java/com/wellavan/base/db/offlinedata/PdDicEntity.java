/*
 * Holds one dictionary property value as a serializable bean.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One product property value of the system dictionary; sequ orders the values.
 */
public class PdDicEntity implements Serializable {

    private String id;
    private String propName;
    private String propCode;
    /**
     * Boxed, so sequ may be null; a comparator that unboxes it throws NullPointerException on such
     * a row, so nulls need their own place in the order.
     */
    private Double sequ;

    public PdDicEntity() {
    }

    /**
     * Arguments follow field order; propName and propCode are both Strings, so swapping them
     * compiles silently.
     */
    public PdDicEntity(String id, String propName, String propCode, Double sequ) {
        this.id = id;
        this.propName = propName;
        this.propCode = propCode;
        this.sequ = sequ;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropCode() {
        return propCode;
    }

    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

    public Double getSequ() {
        return sequ;
    }

    public void setSequ(Double sequ) {
        this.sequ = sequ;
    }

}
