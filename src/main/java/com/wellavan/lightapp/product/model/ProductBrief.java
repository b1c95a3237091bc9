package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheSummary;

public class ProductBrief extends JxcCacheSummary {

	public String name;
	public String code;
	public String remark2;

	public ProductBrief() {
	}
	
	/**
	 * A null source leaves every field at its default. name, code and remark2 are never filled
	 * from the source.
	 */
	public ProductBrief(JxcCacheSummary dbItem) {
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

	// Members a van-sale order reads from a promotion's lines (part chexiao).
	public String barcode;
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
}
