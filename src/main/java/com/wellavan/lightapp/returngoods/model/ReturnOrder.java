/*
 * Serializable holder for one return order's data, with no logic of its own. Strings start empty,
 * and lists and maps start as empty containers, while int and boolean fields start at 0 and false.
 * Each reply fills only the members it reads, and some carry related values;
 * RelevantOrdersResponse, for one, copies orderNo into orderCode and puts the reply's cmName in
 * goodsName.
 */
package com.wellavan.lightapp.returngoods.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退货单：表头字段与退货商品。The print receipts read the title, fields and
 * products; the return-goods screens read the members below.
 */
public class ReturnOrder implements Serializable {
    public String title;
    /**
     * Keyed by field name; a HashMap's iteration order is not defined.
     */
    public HashMap<String, String> fields = new HashMap<String, String>();
    public List<ProductDetail> products = new ArrayList<ProductDetail>();
    // list row and detail head
    public String id = "";
    public String hcStatus = "";
    public String returnNo = "";
    public String returnDate = "";
    public String returnTime = "";
    public String returnEmpId = "";
    public String returnEmpName = "";
    public String returnStatus = "";
    public String cmId = "";
    public String cmName = "";
    public String dealer = "";
    public String dealerName = "";
    public String storehouse = "";
    public String storehouseName = "";
    public String returnAmount = "";
    public String confirmAmount = "";
    public String confirmEmpId = "";
    public String confirmEmpName = "";
    public String confirmTime = "";
    public String cancelReason = "";
    public String remarks = "";
    public String pictures = "";
    public int returnCount;
    public int confirmCount;
    public int prodColNum;
    // list row (ReturnGoodsOrderAdapter) and detail (ReturnOrderDetailResponse)
    public String goodsName = "";
    public String orderCode = "";
    public String actualAmount = "";
    public String amount = "";
    /**
     * Number of product lines; RelevantOrdersResponse sets it to the size of orderProducts.
     */
    public int varietyCount;
    public String submitTime = "";
    public String submitUser = "";
    public String reverseStatus = "";
    public String status = "";
    public String supplierName = "";
    public boolean hasOrderType;
    public HashMap<String, String> values = new HashMap<String, String>();
    public HashMap<String, ExtraInfo> extraInfos = new HashMap<String, ExtraInfo>();
    /**
     * Holds ProductDetail items, apart from orderProducts below, which holds ReturnOrderInfo
     * lines.
     */
    public List<ProductDetail> canReturnProducts = new ArrayList<ProductDetail>();
    public int productCount;
    public String distributor = "";
    public String orderId = "";
    public String orderNo = "";
    public String modifyTimeStr = "";
    public String returnOrderType = "";
    public String returnOrderTypeName = "";
    public String returnName = "";
    public String returnPhone = "";
    public String returnTel = "";
    public String returnAddr = "";
    public String customerId = "";
    public String customerName = "";
    public String warehouseId = "";
    public String warehouseName = "";
    // products of a related order that may be returned (CRGRelavantOrderProductsActy)
    public List<ReturnOrderInfo> orderProducts = new ArrayList<ReturnOrderInfo>();
}
