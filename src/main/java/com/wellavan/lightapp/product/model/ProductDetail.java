package com.wellavan.lightapp.product.model;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetail extends ProductSnapshot {

	/**
	 * This field is separate from the inherited getId()/setId(). The copy constructor fills only
	 * the inherited one and leaves this "".
	 */
	public String id = "";
	public String name2 = "";
	public String code2 = "";
	public String barcode2 = "";
	public String spec = "";
	//商品类型名称
	public String nameSpec = "";
	public String classId = "";
	public String className = "";
	public String picture = "";
	public String unit2 = "";
	//品牌名称
	public String brand = "";
	public String props = "";
	public String propDetail = "";
	public String validPeriod = "";
	public String remarks = "";
	
	public String bigPkgUnit = "";
	public double bigPkgNum;
	public double weight;

	public Double	suggestPrice;
	public Double	disPrice;
	public Double	cmPrice;
	public Double costPrice;
	
	public String saleStatus = "";
	public String status2 = "";
	public String selectUnit = "";
	public String enableNum = "";
	public String returnNum = "";
	public String changeNum = "";
	public String coalesce = "";
	public String coalesce1 = "";
	public String remarkText = "";
	
	//是否热销产品
	public boolean tagHot;
	//是否新品
	public boolean tagNew;
	//是否为赠品
	public boolean tagGift;
	//是否有促销
	public boolean tagSale;	
	public List<ProductDetail> children2 = new ArrayList<ProductDetail>();
	
	/**
	 * Holds two entries per caller key; see setCounts.
	 */
	private HashMap<String, String> extraFields = new HashMap<String, String>();
	public HashMap<String, String> extraValues = new HashMap<String, String>();
	//现存量（打印小票）
	public String storeCount = "";
	
	public ProductDetail() {
	}

	public ProductDetail(JxcCacheRecord record) {
		super(record);
	}

	/**
	 * Sets the public id field (the print receipts' sample lines pass the id as text); the
	 * inherited Long id is left as it is.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Stores key+"format_count" and key+"count"; for key "box" that is "boxformat_count" and
	 * "boxcount". A blank key stores nothing. A later call with the same key overwrites both.
	 */
	public void setCounts(String key, String formatCount, String count) {
		if (CommonUtils.isBlank(key)) return;
		extraFields.put(key + "format_count", formatCount);
		extraFields.put(key + "count", count);
	}
	
	public String getFormatCount(String key) {
		return extraFields.get(key + "format_count");
	}	
	
	/**
	 * Returns null when nothing was stored for the key; otherwise the result of parseDoubleOrNull
	 * on the stored text.
	 */
	public Double getCount(String key) {
		return extraFields.get(key + "count") == null ? null : 
				CommonUtils.parseDoubleOrNull(extraFields.get(key + "count"));
	}		
}
