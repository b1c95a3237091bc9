/*
 * Carries one product detail line with the many text, number and flag fields that the order,
 * shipping, returns, store and print screens fill, built on the record snapshot it extends. Most
 * values are plain public fields. The short accessors map other names onto inherited or local
 * storage: getProductId reads the inherited prod id, and setOrderCount writes the inherited
 * quantity. Per-unit counts are stored as text in a private map under a unit key plus a suffix;
 * setCounts writes them, and getFormatCount and getCount(key) read them back.
 */
package com.wellavan.lightapp.product.model;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * String fields start as empty strings and Double fields as null. The public id declared here is a
 * String that is separate from the id the superclass keeps.
 */
public class ProductDetail extends ProductSnapshot implements com.wellavan.base.db.jxccache.JxcCacheDetail {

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
	 * setCounts writes two entries for each key. For example, key "box" stores "boxformat_count"
	 * and "boxcount".
	 */
	private HashMap<String, String> extraFields = new HashMap<String, String>();
	public HashMap<String, String> extraValues = new HashMap<String, String>();
	//现存量（打印小票）
	public String storeCount = "";
	
	public ProductDetail() {
	}

	/**
	 * Copies the record through ProductSnapshot, so this class's own fields, the String id
	 * included, stay at their initial values.
	 */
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
	
	public void setCounts(String key, String formatCount, String count) {
		// A blank key stores nothing, so later lookups for that key find no entry and return null.
		if (CommonUtils.isBlank(key)) return;
		extraFields.put(key + "format_count", formatCount);
		extraFields.put(key + "count", count);
	}
	
	public String getFormatCount(String key) {
		return extraFields.get(key + "format_count");
	}	
	
	/** The line's count as text (the detail rows read it without a unit key). */
	public String getCount() {
		return count;
	}

	public Double getCount(String key) {
		// Returns null without parsing when nothing is stored under key + "count"; otherwise the
		// stored text goes to CommonUtils.parseDoubleOrNull.
		return extraFields.get(key + "count") == null ? null : 
				CommonUtils.parseDoubleOrNull(extraFields.get(key + "count"));
	}		

	// Members the order, dealer, shipping, store, returns and print screens read from a detail line.
	public HashMap<String, String> attributes = new HashMap<String, String>();
	public HashMap<String, String> extras = new HashMap<String, String>();
	public LinkedHashMap<String, ExtraInfo> columns = new LinkedHashMap<String, ExtraInfo>();
	public LinkedHashMap<String, ExtraInfo> extraInfoMap = new LinkedHashMap<String, ExtraInfo>();
	public List<ProductDetail> batches = new ArrayList<ProductDetail>();
	public List<ProductDetail> variants = new ArrayList<ProductDetail>();
	public String checkStatus = "";
	// shipped / returned line amount and line status as replies give them
	public String amount = "";
	public String status = "";
	public String confirmAmount = "";
	public String count = "";
	public String countText = "";
	/** The line's count and unit as printed on a receipt (the receipt printers' sample lines set them as text). */
	public String quantity = "";
	public String unit = "";
	public String deliveryQty = "";
	public String displayName = "";
	public String fhAmount = "";
	public String formatNum = "";
	public String orderCount = "";
	public String pendingCount = "";
	public String prodName = "";
	public Double sentNum;
	public String shippedCount = "";
	public String specText = "";
	public String specValue = "";
	public String stockCount = "";
	public String stockInText = "";
	/** Book stock by warehouse id (delivery-note lines); getStock(id) falls back to stockCount. */
	public java.util.HashMap<String, String> warehouseStocks = new java.util.HashMap<String, String>();

	public String getStock(String warehouseId) {
		// An id with no entry, null included, falls back to stockCount. A null value stored for an
		// id also falls back.
		String stock = warehouseStocks.get(warehouseId);
		return stock == null ? stockCount : stock;
	}
	public String detailId = "";
	public String orderDetailId = "";
	public String cacheKey = "";
	public String groupKey = "";
	public String intervalName = "";
	public String scDate = "";
	public String dqDate = "";
	public String dueDate = "";
	public String remainNum = "";
	public String sentInputUnit = "";
	public Double deliverCount;
	public Double sentCount;
	public Double confirmCount;
	public Double orderPrice;
	public boolean innerStandard;
	public boolean outerStandard;

	/**
	 * getProductId and setProductId use the inherited prod id, which ProductSnapshot's constructor
	 * fills from the record's product id.
	 */
	public String getProductId() { return getProdId(); }
	public void setProductId(String productId) { setProdId(productId); }
	public String getUnitId() { return getInputUnit(); }
	public void setUnitId(String unitId) { setInputUnit(unitId); }
	public String getUnitName() { return getInputUnitName(); }
	public void setUnitName(String unitName) { setInputUnitName(unitName); }
	public String getClassId() { return classId; }
	public String getCoalesce1() { return coalesce1; }
	public String getNameSpec() { return nameSpec; }
	public String getRemarkText() { return remarkText; }
	public boolean isTagGift() { return tagGift; }
	public void setRemarks(String remarks) { this.remarks = remarks; }
	public void setProductRemarks(String remarks) { this.remarks = remarks; }
	public void setPropDetail(String propDetail) { this.propDetail = propDetail; }
	public Boolean getGift() { return isGift(); }
	public String getDetailId() { return detailId; }
	public void setDetailId(String detailId) { this.detailId = detailId; }
	public void setOrderDetailId(String orderDetailId) { this.orderDetailId = orderDetailId; }
	/**
	 * Returns cacheKey, which stays empty until setCacheKey runs.
	 */
	public String getKey() { return cacheKey; }
	public void setCacheKey(String cacheKey) { this.cacheKey = cacheKey; }
	public String getGroupKey() { return groupKey; }
	public String getIntervalName() { return intervalName; }
	public void setIntervalName(String intervalName) { this.intervalName = intervalName; }
	public String getProductionDate() { return scDate; }
	public void setScDate(String scDate) { this.scDate = scDate; }
	public void setDqDate(String dqDate) { this.dqDate = dqDate; }
	public void setDueDate(String dueDate) { this.dueDate = dueDate; }
	public String getDueDate() { return dueDate; }
	public void setFormatNum(String formatNum) { this.formatNum = formatNum; }
	public Double getSentNum() { return sentNum; }
	public String getRemainNum() { return remainNum; }
	public String getSentInputUnit() { return sentInputUnit; }
	public Double getDeliverCount() { return deliverCount; }
	/**
	 * getDeliverCount and getDeliveryCount both return deliverCount.
	 */
	public Double getDeliveryCount() { return deliverCount; }
	public void setDeliverCount(Double deliverCount) { this.deliverCount = deliverCount; }
	/**
	 * The fh count shares sentNum with getSentNum, while sentCount is a separate field.
	 */
	public Double getFhCount() { return sentNum; }
	public void setFhCount(Double fhCount) { this.sentNum = fhCount; }
	public Double getSentCount() { return sentCount; }
	public void setSentCount(Double sentCount) { this.sentCount = sentCount; }
	public void setConfirmCount(Double confirmCount) { this.confirmCount = confirmCount; }
	/**
	 * Writes the inherited num through setNum and leaves the String count field untouched.
	 */
	public void setCount(Double count) { setNum(count); }
	/**
	 * Stores into the inherited quantity; the String orderCount field is not changed.
	 */
	public void setOrderCount(Double orderCount) { setQuantity(orderCount); }
	/**
	 * The value is kept in orderPrice and also passed to setPrice, so both hold it.
	 */
	public void setOrderPrice(Double orderPrice) { this.orderPrice = orderPrice; setPrice(orderPrice); }
	/**
	 * These box primitive flags, so they return true or false and never null.
	 */
	public Boolean isInnerStandard() { return innerStandard; }
	public Boolean isOuterStandard() { return outerStandard; }
}
