/*
 * Carries one product line of an order-meeting order as a serializable bean of String fields.
 */
package com.wellavan.base.db.jxccache;

import java.io.Serializable;

/**
 * One product line of an order-meeting order; orderKey is the order's id.
 */
public class DingHuoHuiPd implements Serializable {

    private String id;
    /**
     * Links the line to its order only by value; nothing here checks that an order with this id
     * exists.
     */
    private String orderKey;
    private String productId;
    private String unitId;
    /**
     * Price and quantity are text, so a line value needs both parsed first, e.g. "12.5" and "4"
     * give 50.
     */
    private String price;
    private String quantity;

    public DingHuoHuiPd() {
    }

    public DingHuoHuiPd(String id, String orderKey, String productId, String unitId, String price, String quantity) {
        this.id = id;
        this.orderKey = orderKey;
        this.productId = productId;
        this.unitId = unitId;
        this.price = price;
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

}
