/*
 * Builds a product record snapshot by copying a cached record's fields one by one through getters
 * and setters, then adding the source's children and item map entries. The no-argument constructor
 * leaves everything at its defaults. The copying constructor needs a non-null record, because it
 * calls getters on it straight away.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

public class ProductSnapshot extends JxcCacheRecord {

	public ProductSnapshot() {
	}
	
	public ProductSnapshot(JxcCacheRecord dbItem) {
		setName(dbItem.getName());
		setId(dbItem.getId());
		setCode(dbItem.getCode());
		setType(dbItem.getType());
		setUnit(dbItem.getUnit());
		setPrice(dbItem.getPrice());
		setQuantity(dbItem.getQuantity());
		setRemark(dbItem.getRemark());
		// The source's product id is stored as the prod id, which ProductDetail exposes through
		// getProductId.
		setProdId(dbItem.getProductId());
		setBarcode(dbItem.getBarcode());
		setAmount(dbItem.getAmount());
		setBatchNo(dbItem.getBatchNo());
		setLocation(dbItem.getLocation());
		setTaxRate(dbItem.getTaxRate());
		setMemo(dbItem.getMemo());
		setStatus(dbItem.getStatus());
		setDiscount(dbItem.getDiscount());
		setChecked(dbItem.getChecked());
		setDeleted(dbItem.getDeleted());
		setSynced(dbItem.getSynced());
		setLocked(dbItem.getLocked());
		setOrderNo(dbItem.getOrderNo());
		setParentId(dbItem.getParentId());
		setValid(dbItem.getValid());
		setPrinted(dbItem.getPrinted());
		setSourceType(dbItem.getSourceType());
		setSourceNo(dbItem.getSourceNo());
		setTotalAmount(dbItem.getTotalAmount());
		setOperatorName(dbItem.getOperatorName());
		setWarehouse(dbItem.getWarehouse());
		setWarehouseName(dbItem.getWarehouseName());
		setCustomer(dbItem.getCustomer());
		setCustomerName(dbItem.getCustomerName());
		// The source's elements are added to this snapshot's own collections, so later additions
		// to or removals from either side do not affect the other, although the element objects
		// themselves are shared.
		children.addAll(dbItem.children);
		itemMap.putAll(dbItem.itemMap);
	}
}
