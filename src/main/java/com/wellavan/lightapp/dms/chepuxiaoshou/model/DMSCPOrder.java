/*
 * Serializable holder of the fields the sale's detail screen reads. products and extraInfos start
 * empty rather than null, and ChepuOrder shares both collections under other names, so code should
 * fill them in place.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.model;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A van-store sale as its detail screen shows it: head fields, product lines and extra columns.
 */
public class DMSCPOrder implements Serializable {

	public String orderNo;
	public String orderDate;
	public String customerName;
	public String address;
	public String storehouse;
	public String supplier;
	public String submitDate;
	public String submitTime;
	public String remark;
	public int totalCount;
	public List<ProductDetail> products = new ArrayList<ProductDetail>();
	public LinkedHashMap<String, ExtraInfo> extraInfos = new LinkedHashMap<String, ExtraInfo>();
}
