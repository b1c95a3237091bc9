/*
 * showStock fills one per product; quantity may be null, and showStock always sets ratio to 1.0.
 */
package com.wellavan.lightapp.dms.kucunpandian.model;

import java.io.Serializable;

/**
 * 库存盘点中一个商品的账面库存：数量及其单位的换算比
 */
public class StockCheckItem implements Serializable {
	public String code;
	public Double quantity;
	public Double ratio;
}
