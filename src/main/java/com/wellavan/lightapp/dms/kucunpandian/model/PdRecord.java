/*
 * Filled field by field by PdListResponse; an absent key leaves its field as "".
 */
package com.wellavan.lightapp.dms.kucunpandian.model;

import java.io.Serializable;

/**
 * 一条库存盘点记录（盘点单）
 */
public class PdRecord implements Serializable {
	public String id;
	/** 单据编号 */
	public String billCode;
	public String submitDate;
	public String submitter;
	/** PDZT_DSH 待审核, PDZT_YSH 已审核, PDZT_YZF 已作废 */
	public String status;
}
