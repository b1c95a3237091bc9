/*
 * Plain serializable holder for one order, shared by list, detail, draft, history and receipt
 * code. Every field is public and filled by whichever parser or screen uses it, so in any one use
 * most fields stay at their defaults. Strings start as empty strings and collections as empty
 * containers, so readers can skip null checks on them. title, typeInfo, product, appraise and
 * qianShouPingJia start null. Java serialization of an instance succeeds only if every nested type
 * it holds (ProductDetail, ProductPromotion, ApproveLog, OrderOption, ExtraInfo, OrderInfo) is
 * also serializable.
 */
package com.wellavan.lightapp.order.model;

import java.io.Serializable;

/**
 * 订单（订单模块补全其字段；商品选择只按客户缓存它）
 */
public class OrderBean implements Serializable {
    /** 单据标题、表头字段与订单商品（打印小票读取） */
    public String title;
    /**
     * A HashMap keyed by field name, so its iteration order is unspecified and does not follow the
     * order in which entries were put in.
     */
    public java.util.HashMap<String, String> fields = new java.util.HashMap<String, String>();
    public java.util.List<com.wellavan.lightapp.product.model.ProductDetail> details = new java.util.ArrayList<com.wellavan.lightapp.product.model.ProductDetail>();

    /** 列表、详情、草稿与历史记录共用的字段 */
    public String id = "";
    public String orderId = "";
    public String orderNo = "";
    /**
     * The product-history parse fills both orderNo and code from the reply's orderNo, so in those
     * records the two fields hold the same number.
     */
    public String code = "";
    public String rowId = "";
    public String date = "";
    public String state = "";
    public String supplier = "";
    public String confirmEmp = "";
    public String typeName = "";
    public String typeInfo;
    public String amountType = "";
    /**
     * These numeric fields default to 0.0, which cannot be told apart from a real zero value.
     */
    public double amount;
    public double alternateAmount;
    public double price;
    /**
     * The single product line for a history record: it carries that order's count, price and unit.
     * It stays null in other uses unless set.
     */
    public com.wellavan.lightapp.product.model.ProductDetail product;
    public String orderDate = "";
    public String orderStatus = "";
    public String submitEmpId = "";
    public String submitEmpName = "";
    public String submitTime = "";
    public String modifyTime = "";
    public String createTime = "";
    public String customerId = "";
    public String customerName = "";
    public String cmId = "";
    public String cmName = "";
    public String cmCode = "";
    public String cmApprovalStatus = "";
    public String cmCreditLine = "";
    public String approvalMode = "";
    /**
     * These amounts also default to 0.0, so an order read without amounts shows zero rather than a
     * blank.
     */
    public double orderAmount;
    public double discountAmount;
    public double actualAmount;
    public double receiveAmount;
    public String locationA = "";
    public String locationC = "";
    public String pictures = "";
    public String receiveName = "";
    public String receivePhone = "";
    public String receiveTel = "";
    public String receiveAddr = "";
    public String remarks = "";
    public String confirmTime = "";
    public String confirmEmpId = "";
    public String confirmEmpName = "";
    public String cancelReason = "";
    public String confirmCancelReason = "";
    public String reconfirmEmpId = "";
    public String reconfirmEmpName = "";
    public String reconfirmReason = "";
    public String reconfirmTime = "";
    public String consignmentDate = "";
    public String dealer = "";
    public String dealerName = "";
    public String storehouse = "";
    public String storehouseName = "";
    public String outOrderNo = "";
    public String saleOrderType = "";
    public String saleOrderTypeName = "";
    /**
     * All flags default to false until a parser or screen sets them.
     */
    public boolean hasOutOrderNoField;
    public boolean hasSaleOrderTypeField;
    public boolean canApproval;
    public boolean canDelete;
    public boolean canModify;
    public boolean showButtons;
    public int prodColNum;
    public int productKindCount;
    /**
     * These are two separate lists; filling one does not fill the other.
     */
    public java.util.List<com.wellavan.lightapp.product.model.ProductDetail> products = new java.util.ArrayList<com.wellavan.lightapp.product.model.ProductDetail>();
    public java.util.List<com.wellavan.lightapp.product.model.ProductDetail> allProducts = new java.util.ArrayList<com.wellavan.lightapp.product.model.ProductDetail>();
    public java.util.List<com.wellavan.lightapp.product.model.ProductPromotion> promotions = new java.util.ArrayList<com.wellavan.lightapp.product.model.ProductPromotion>();
    public java.util.List<com.wellavan.lightapp.kaoqin.model.approve.ApproveLog> approveLogs = new java.util.ArrayList<com.wellavan.lightapp.kaoqin.model.approve.ApproveLog>();
    public java.util.List<OrderOption> nextApprovers = new java.util.ArrayList<OrderOption>();
    public java.util.HashMap<String, String> fieldValues = new java.util.HashMap<String, String>();
    public java.util.HashMap<String, com.wellavan.lightapp.chexiao.model.ExtraInfo> extraInfos = new java.util.HashMap<String, com.wellavan.lightapp.chexiao.model.ExtraInfo>();
    /** 签收评价 */
    public OrderInfo appraise;
    /**
     * A second OrderInfo reference, separate from appraise; setting one leaves the other null.
     */
    public OrderInfo qianShouPingJia;
    /** 详情页的操作备注：收货地址、审批、作废、状态 */
    public String address = "";
    public String auditRemark = "";
    public String cancelRemark = "";
    public String remark = "";
    /** 下单页的附加录入与订单类型（草稿、修改时带回） */
    public java.util.LinkedHashMap<String, com.wellavan.lightapp.chexiao.model.ExtraInfo> extraValues = new java.util.LinkedHashMap<String, com.wellavan.lightapp.chexiao.model.ExtraInfo>();
    public String extraInputValue = "";
    public String orderTypeId = "";
    public String orderTypeName = "";
}
