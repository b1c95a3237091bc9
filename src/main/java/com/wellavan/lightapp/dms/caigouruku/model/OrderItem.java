/*
 * Holds one list row as OrderListResponse reads it, one string per JSON key of the same name.
 */
package com.wellavan.lightapp.dms.caigouruku.model;

import java.io.Serializable;

/**
 * 一张采购入库（到货签收）单
 */
public class OrderItem implements Serializable {
	public String id;
	public String title;
	/** FH_DQS 待签收, FH_YQS 已签收 */
	public String stateCode;
	public String stateName;
	public String typeName;
	public String date;
}
