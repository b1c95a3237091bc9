/*
 * Inherits the BaseRecord head and adds its own title, field map, four ProductDetail lists and
 * amount and status strings. title starts null; the map and the lists start empty, so they can be
 * iterated without a null check. fieldMap and the four lists are separate from BaseRecord.prods
 * and from ChexiaoOrder.fields, since this class does not extend ChexiaoOrder.
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车销单：表头字段与销售、退货、换货、还货四个商品清单。The print receipts read the title, the
 * field map and the four lists; the van-sale screens read the members below.
 */
public class ChexiaoOrder2 extends BaseRecord implements Serializable {
    public String title;
    public HashMap<String, String> fieldMap = new HashMap<String, String>();
    public List<ProductDetail> saleItems = new ArrayList<ProductDetail>();
    public List<ProductDetail> refundItems = new ArrayList<ProductDetail>();
    public List<ProductDetail> exchangeItems = new ArrayList<ProductDetail>();
    public List<ProductDetail> returnItems = new ArrayList<ProductDetail>();

	public String dealAmount = "";
	public String redType = "";
	public String salesCode = "";
	public String statusCode = "";
	public String voucherAmount = "";
}
