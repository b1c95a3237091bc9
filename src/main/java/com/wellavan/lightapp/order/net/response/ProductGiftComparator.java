package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.Comparator;

/** 这样排序，赠品始终在最后面 */
class ProductGiftComparator implements Comparator
{
	@Override
	public int compare(Object obj1, Object obj2) {
		// Both arguments must be ProductDetail, or the casts throw ClassCastException.
		ProductDetail prod1 = (ProductDetail)obj1;
		ProductDetail prod2 = (ProductDetail)obj2;
		return compareGift(prod1, prod2);
	}
	
	/**
	 * Both flags are read: a gift ranks after a non-gift, equal flags rank equal. isGift() must be non-null.
	 */
	public int compareGift(ProductDetail prod1, ProductDetail prod2) {
		boolean gift1 = prod1.isGift().booleanValue();
		boolean gift2 = prod2.isGift().booleanValue();
		
		return gift1 == gift2 ? 0 : (gift1 ? 1 : -1);
	}
	
}
