/*
 * Represents one product line for the promotion, order and dealer screens, built on the summary
 * record it extends. The copy constructor takes thirteen fields from a cached summary, and callers
 * fill the remaining public fields. Quantity lives in the single num field, which every num,
 * quantity and count accessor here reads or writes. getKey joins the product id with a gift
 * marker, so a paid line and a gift line for the same product get different keys.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheSummary;

public class ProductBrief extends JxcCacheSummary {

	public String name;
	public String code;
	public String remark2;

	public ProductBrief() {
	}
	
	public ProductBrief(JxcCacheSummary dbItem) {
		// A null record leaves every field at its default, and the initializers have still set
		// nameSpec and propValues to empty strings.
		if (dbItem == null) return;
		
		setId(dbItem.getId());
		setOrderNo(dbItem.getOrderNo());
		setCustomerName(dbItem.getCustomerName());
		setAmount(dbItem.getAmount());
		setPaid(dbItem.getPaid());
		setDiscount(dbItem.getDiscount());
		setRemark(dbItem.getRemark());
		setOperator(dbItem.getOperator());
		setTotal(dbItem.getTotal());
		setCreatedBy(dbItem.getCreatedBy());
		setUpdatedBy(dbItem.getUpdatedBy());
		setNote(dbItem.getNote());
		setClosed(dbItem.getClosed());
	}

	// Members a van-sale order reads from a promotion's lines.
	public String barcode;
	/**
	 * Shared quantity: getNum and getQuantity read it, and setNum, setQuantity and setCount all
	 * write it, so a value set through any one of them is seen through all of them.
	 */
	public Double num;
	public String promotionId;

	public String getCode() {
		return code;
	}

	public String getBarcode() {
		return barcode;
	}

	public Double getNum() {
		return num;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	// Members the order and dealer screens fill from an order's lines.
	public String productId;
	public Double price;
	public Boolean gift;
	public String inputUnit;
	public String inputUnitName;
	public String nameSpec = "";
	public String propValues = "";
	public boolean checked;

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public Double getPrice() { return price; }
	public void setPrice(Double price) { this.price = price; }
	public Double getQuantity() { return num; }
	public void setQuantity(Double quantity) { this.num = quantity; }
	public void setCount(Double count) { this.num = count; }
	public void setNum(Double num) { this.num = num; }
	public String getUnit() { return inputUnitName; }
	public void setInputUnit(String inputUnit) { this.inputUnit = inputUnit; }
	public void setInputUnitName(String inputUnitName) { this.inputUnitName = inputUnitName; }
	public Boolean isGift() { return gift; }
	/**
	 * Treats a null gift as false, while isGift returns the Boolean unchanged and may give null.
	 */
	public Boolean isGiftLabel() { return gift != null && gift; }
	public void setGift(Boolean gift) { this.gift = gift; }
	public void setGiftLabel(Boolean gift) { this.gift = gift; }
	public boolean isChecked() { return checked; }
	/**
	 * For example, productId "P1" gives "P1_gift" for a gift line and "P1" otherwise; a null
	 * productId yields "null" or "null_gift" through string concatenation.
	 */
	public String getKey() { return productId + (isGiftLabel() ? "_gift" : ""); }
}
