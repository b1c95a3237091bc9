/*
 * Holds the customer chosen for one cart as plain strings, with the cart's cache key in type and
 * the customer's own code in code. Several getters with customer names are aliases over the same
 * fields and have no setters, so setting id, code or name changes what every alias returns. It
 * implements Serializable so Java serialization can write the record whole.
 */
package com.wellavan.base.db.jxccache;

import java.io.Serializable;

/**
 * The customer chosen for one cart. type holds the cart's cache key, which is the table's key (column "code");
 * code is the customer's own code.
 */
public class CartRecord implements Serializable {

    private String type;
    private String id;
    private String name;
    private String code;
    private String address;
    private String phone;
    private String remark;

    public CartRecord() {
    }

    /**
     * Take care with argument order: the cart key comes first, and the fourth argument is the
     * customer's code, not the cart key.
     */
    public CartRecord(String type, String id, String name, String code, String address, String phone, String remark) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.code = code;
        this.address = address;
        this.phone = phone;
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The customer id of a customer entry (the same as getId). */
    public String getCustomerId() {
        return getId();
    }

    /** The customer id of a customer entry (the same as getId). */
    public String getCmId() {
        return getId();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The cached customer's code and name, as the store cart reads them. */
    public String getCustomerCode() {
        // An alias with no setter of its own; call setCode to change what it returns, just as
        // setName changes getCustomerName.
        return code;
    }

    public String getCustomerName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
