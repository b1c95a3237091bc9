package com.wellavan.lightapp.order.model;

import java.io.Serializable;

/**
 * 订单（订单模块补全其字段；商品选择只按客户缓存它）
 */
public class OrderBean implements Serializable {
    /** 单据标题、表头字段与订单商品（打印小票读取） */
    public String title;
    public java.util.HashMap<String, String> fields = new java.util.HashMap<String, String>();
    public java.util.List<com.wellavan.lightapp.product.model.ProductDetail> details = new java.util.ArrayList<com.wellavan.lightapp.product.model.ProductDetail>();
}
