/*
 * Holds one transfer document as a serializable bag of public fields, shared by the print receipts
 * and by the van-sale and transfer-order screens. Each reader fills and reads only its own group
 * of members, and no method ties the groups together.
 */
package com.wellavan.lightapp.diaobodan.transfer;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调拨单：表头字段与调拨商品。The print receipts read the title, fields and goods
 * lists; the van-sale and transfer-order screens read the members below.
 */
public class AllocationItem implements Serializable {
    public String title;
    /**
     * A HashMap keeps no order, so any reader that prints these fields sets its own order.
     */
    public HashMap<String, String> fields = new HashMap<String, String>();
    /**
     * items and products are two separate lists that both start empty and non-null. Filling one
     * leaves the other untouched.
     */
    public List<ProductDetail> items = new ArrayList<ProductDetail>();
    public List<ProductDetail> products = new ArrayList<ProductDetail>();

    // Members the van-sale return lists read.
    public String carNo = "";
    /**
     * These strings start as "" rather than null, so readers can show them without null checks.
     * title is the exception and starts null.
     */
    public String time = "";
    public String submitNum = "";
    public String submitter = "";
    /**
     * Both flags default to false until a reader sets them.
     */
    public boolean invalid;
    public boolean isCompleted;
    public String approveStatus = "";
    public String approvalStatus = "";
    // Members of the transfer-order list and detail.
    public String id = "";
    public String code = "";
    public String fromWarehouse = "";
    public String fromWarehouseId = "";
    public String toWarehouse = "";
    public String toWarehouseId = "";
    public String num = "";
    public String date = "";
    public String submitterName = "";
    public String submitTime = "";
    public String operatorId = "";
    public String operatorName = "";
    public String confirmName = "";
    public String confirmTime = "";
    public String remark = "";
    public String reason = "";
    public String transferType = "";
    public String direction = "";
}
