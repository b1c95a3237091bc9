/*
 * Carries one order-meeting order as a serializable bean in which every value, amounts and
 * quantities included, is held as a String exactly as set.
 */
package com.wellavan.base.db.jxccache;

import java.io.Serializable;

/**
 * One order-meeting (订货会) order. customers is a comma-separated list of customer codes;
 * empty means the order is open to every customer.
 */
public class DingHuoHui implements Serializable {

    private String id;
    private String code;
    private String name;
    private String brand;
    private String supplier;
    /**
     * Quantities and amounts are text, so arithmetic needs parsing first, and an empty or null
     * value makes Double.parseDouble throw instead of reading as zero.
     */
    private String submitQuantity;
    private String amount;
    private String whAmount;
    /**
     * amountVisible is a String too, so whatever flag it carries has to be compared as text, not
     * as a boolean.
     */
    private String amountVisible;
    private String remark;
    /**
     * Matching one customer needs the list split on commas: a substring test finds code C1 inside
     * "C10,C2", while splitting gives C10 and C2, neither equal to C1.
     */
    private String customers;
    private String status;

    public DingHuoHui() {
    }

    /**
     * Twelve String arguments in field order; because they share one type, two swapped positional
     * arguments still compile, so callers must keep the order exactly.
     */
    public DingHuoHui(String id, String code, String name, String brand, String supplier, String submitQuantity, String amount, String whAmount, String amountVisible, String remark, String customers, String status) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.brand = brand;
        this.supplier = supplier;
        this.submitQuantity = submitQuantity;
        this.amount = amount;
        this.whAmount = whAmount;
        this.amountVisible = amountVisible;
        this.remark = remark;
        this.customers = customers;
        this.status = status;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSubmitQuantity() {
        return submitQuantity;
    }

    public void setSubmitQuantity(String submitQuantity) {
        this.submitQuantity = submitQuantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWhAmount() {
        return whAmount;
    }

    public void setWhAmount(String whAmount) {
        this.whAmount = whAmount;
    }

    public String getAmountVisible() {
        return amountVisible;
    }

    public void setAmountVisible(String amountVisible) {
        this.amountVisible = amountVisible;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomers() {
        return customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
