/*
 * Serializable record of one shipping note, shared by the print receipts and the delivery screens.
 * Every string starts as "" except title and type, which start null; the maps and lists start
 * empty.
 */
package com.wellavan.lightapp.fahuo.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发货单（发货清单）：表头字段与发货商品。The print receipts read the title, fields
 * and items; the delivery screens read the members below.
 */
public class DeliveryDetail implements Serializable {
    public String title;
    /**
     * Head fields by name for printing, kept apart from fieldMap below.
     */
    public HashMap<String, String> fields = new HashMap<String, String>();
    public List<ProductDetail> items = new ArrayList<ProductDetail>();
    // shipping-note list row
    public String sentId = "";
    /**
     * The list screen copies these into the row fields further down.
     */
    public String sentNo = "";
    public String sentTime = "";
    public String sentEmpName = "";
    public String sentAmount = "";
    public String orderNo = "";
    public String customerName = "";
    public String prodNum = "";
    // delivery detail head (DeliveryDetailResponse) and list row shown by FaHuoListAdapter
    public HashMap<String, String> fieldMap = new HashMap<String, String>();
    /**
     * Feeds the detail screen's product list; the detail screen reads fieldMap above under
     * receive_addr and emp_name.
     */
    public List<ProductDetail> products = new ArrayList<ProductDetail>();
    public String cmId = "";
    public String cmName = "";
    public String debtAmount = "";
    public String discountAmount = "";
    public String distributionEmp = "";
    public String emp = "";
    public String incentivesAmount = "";
    public String receiveAddr = "";
    public String receiveName = "";
    public String receivePhone = "";
    public String sendAmount = "";
    public String hcStatus = "";
    public String storehouse = "";
    public String storehouseName = "";
    public String writeOffAmount = "";
    /**
     * Filled by the list screen: sendCode from sentNo, orderCode from orderNo, amount from
     * sentAmount.
     */
    public String sendCode = "";
    public String orderCode = "";
    public String amount = "";
    public String type;
    public String typeName = "";
    public String date = "";
    public String confirmEmp = "";
}
