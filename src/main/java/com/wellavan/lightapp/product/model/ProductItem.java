/*
 * A van stock count line that adds text stock figures to ProductDetail; only the difference is
 * also kept as a double in base units, and three getters expose the stock strings.
 */
package com.wellavan.lightapp.product.model;

/**
 * A product line of a van stock count: the book and the counted stock and their difference.
 * Its members are those the van-sale stock count's replies fill.
 */
public class ProductItem extends ProductDetail {

	public String prodName = "";
	public String propValues = "";
	public String currentStock = "";
	public String actualStock = "";
	public String differenceStock = "";
	public double differenceBaseUnitStock;
	public String remark = "";
	public String diffValue = "";
	public String diffText = "";

	public String getCurrentStock() {
		return currentStock;
	}

	public String getActualStock() {
		return actualStock;
	}

	public String getDifferenceStock() {
		return differenceStock;
	}
}
