/*
 * Holds one cached summary record as serializable data: order number and customer name, money
 * figures, paid and closed flags, and operator, creator, updater, remark and note texts. Every
 * member is a plain accessor or constructor, so nothing is checked or computed.
 */
package com.wellavan.base.db.jxccache;

import java.io.Serializable;

public class JxcCacheSummary implements Serializable {

    private Long id;
    private String orderNo;
    private String customerName;
    /**
     * Boxed flags: the null left by the no-argument constructor differs from false.
     */
    private Boolean paid;
    private Boolean closed;
    /**
     * Each money figure is stored as given; nothing here derives total from amount, discount and
     * tax, so changing one leaves the others as they were.
     */
    private Double amount;
    private Double discount;
    private Double tax;
    private Double total;
    private String operator;
    private String remark;
    private String note;
    private String createdBy;
    private String updatedBy;

    /**
     * Leaves all fields null.
     */
    public JxcCacheSummary() {

    }

    /**
     * Parameters follow neither the field order nor a grouping by type; paid sits between amount
     * and discount, and adjacent same-type pairs such as remark and operator, tax and total, or
     * createdBy and updatedBy still compile if swapped.
     */
    public JxcCacheSummary(Long id, String orderNo, String customerName, Double amount,
                           Boolean paid, Double discount, String remark, String operator, Double tax,
                           Double total, String createdBy, String updatedBy
            , Boolean closed, String note) {
        this.id = id;
        this.orderNo = orderNo;
        this.customerName = customerName;

        this.amount = amount;
        this.paid = paid;
        this.discount = discount;
        this.remark = remark;
        this.operator = operator;
        this.tax = tax;
        this.total = total;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.closed = closed;
        this.note = note;
    }

    public Long getId() {
        return this.id;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Boolean getPaid() {
        return this.paid;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Double getDiscount() {
        return this.discount;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOperator() {
        return this.operator;
    }

    public Double getTax() {
        return this.tax;
    }

    public Double getTotal() {
        return this.total;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getUpdatedBy() {
        return this.updatedBy;
    }

    public Boolean getClosed() {
        return this.closed;
    }

    public String getNote() {
        return this.note;
    }


}
