/*
 * Serializable holder, so it can travel in an Intent. SearchSkuResponse fills it, and missing
 * counts stay 0.
 */
package com.wellavan.lightapp.sku.model;

import java.io.Serializable;

/**
 * SKU分析记录：标准SKU数、上报SKU数、标准未上架数、标准外数，以及提交时间和提交人。
 */
public class SKUItem implements Serializable {
	public String id = "";
	public String title = "";
	public int standardCount = 0;
	public int reportCount = 0;
	public int missingCount = 0;
	public int outOfListCount = 0;
	public String submitDate = "";
	public String submitter = "";
}
