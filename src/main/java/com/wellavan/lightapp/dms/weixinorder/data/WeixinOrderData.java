/*
 * Serializable holder for one Weixin order: header fields such as ids, names, date, remark,
 * delivery address, total and status, plus its product lines, promotion rules, string extras and
 * customer info. Every member is a public mutable field, and the list and map fields begin as
 * empty collections rather than null.
 */
package com.wellavan.lightapp.dms.weixinorder.data;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Because it implements Serializable, every field type must also be serializable for an instance
 * to be written out. customerMap is a LinkedHashMap, so it keeps its entries in insertion order.
 */
public class WeixinOrderData implements Serializable {

	//订单id
	public String orderId;
	//订单编号
	public String orderNo;
	//客户Id
	public String customerId;
	//客户名称
	public String customerName;
	//业务员
	public String salesmanId;
	//业务员名称
	public String salesmanName;
	//订单日期
	public String orderDate;
	//订单信息备注
	public String remark;
	//客户送货地址
	public String deliveryAddress;
	//订单总金额
	public Double totalAmount;
	//查看详细用
	//订单状态
	public String status;
	//商品数量总计
	public int itemCount;
	//产品列表
	public List<ProductDetail> products = new ArrayList<ProductDetail>();
	//产品规则情报列表
	public List<ProductPromotion> productLines = new ArrayList<ProductPromotion>();
	//修改页面用小计
	public HashMap<String, String> extras = new HashMap<String, String>();
	//保存客户情报Map用
	public LinkedHashMap<String, ExtraInfo> customerMap = new LinkedHashMap<String, ExtraInfo>();
}
