/*
 * Serializable holder of one counted line in which every field is text and none is parsed, so
 * difference must be converted before any arithmetic.
 */
package com.wellavan.lightapp.product.model;

import java.io.Serializable;

/**
 * A counted product line of a stock-count record: book and real quantity and their difference
 * as the server shows them.
 */
public class ProductItem2 implements Serializable {
	public String id;
	public String name;
	public String spec;
	public String className;
	public String bookValue;
	public String realValue;
	/** real minus book, as a number */
	public String difference;
	/** the difference with its unit, as shown */
	public String differenceDisplay;
}
