/*
 * Turns an offline product table entity into a serializable display row whose fields all start as
 * empty strings.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.offlinedata.PdtabEntity;

import java.io.Serializable;

/**
 * A product of the offline data as the store report's batch rows show it: name, code, class, list
 * price, unit and batch type ("0" or empty: no production dates).
 */
public class Product implements Serializable {
	public String id = "";
	public String name = "";
	public String code = "";
	public String className = "";
	public String price = "";
	public String unitName = "";
	public String batchType = "";

	/**
	 * Fields are copied from the entity as they are, so a null name, code, class or unit in the
	 * entity stays null here.
	 */
	public static Product from(PdtabEntity entity) {
		Product p = new Product();
		p.id = entity.getId();
		p.name = entity.getName();
		p.code = entity.getProdCode();
		p.className = entity.getClassNames();
		// A null sale price becomes an empty string; otherwise its String.valueOf text is kept,
		// for example 12.5 gives "12.5".
		p.price = entity.getSalePrice() == null ? "" : String.valueOf(entity.getSalePrice());
		p.unitName = entity.getUnit();
		// Batch type is always set empty here, whatever the entity holds.
		p.batchType = "";
		return p;
	}

	public String getPrice() {
		return price;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getBatchType() {
		return batchType;
	}
}
