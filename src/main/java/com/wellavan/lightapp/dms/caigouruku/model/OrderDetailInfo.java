/*
 * Holds one receipt as OrderDetailResponse reads it. Each string is empty when its key is missing,
 * and lines starts empty so it can be filled in place.
 */
package com.wellavan.lightapp.dms.caigouruku.model;

import java.io.Serializable;

/**
 * A receipt with its purchase order and, once signed, the sign-off rating.
 */
public class OrderDetailInfo implements Serializable {
	public String id;
	public String code;
	/** the purchase order this receipt delivers */
	public String cgOrderId;
	public String title;
	public String stateCode;
	public String stateName;
	public String date;
	public String signerName;
	public String signTime;
	public String score;
	public String content;
	public String remark;
	/** product lines as shown: name, count and unit */
	public java.util.List<String> lines = new java.util.ArrayList<String>();
}
