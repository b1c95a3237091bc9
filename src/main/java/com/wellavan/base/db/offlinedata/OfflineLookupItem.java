/*
 * Holds one lookup value as a serializable bean of String fields.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One customer type (or other lookup value) of a model type, mapped by CmtypetabDao.
 */
public class OfflineLookupItem implements Serializable {

    private String id;
    private String code;
    private String name;
    private String modelType;
    /**
     * orderNo is text, so sorting on it as a string puts "10" before "9"; parse it to sort
     * numerically.
     */
    private String orderNo;

    public OfflineLookupItem() {
    }

    /**
     * Arguments follow field order and are all Strings, so swapping two compiles silently.
     */
    public OfflineLookupItem(String id, String code, String name, String modelType, String orderNo) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.modelType = modelType;
        this.orderNo = orderNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
