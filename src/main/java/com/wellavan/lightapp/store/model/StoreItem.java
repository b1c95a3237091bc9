/*
 * Serializable store record holding the code, name, unit, batch and a validity-interval id with
 * its day bounds, so it can be passed in an Intent.
 */
package com.wellavan.lightapp.store.model;

import java.io.Serializable;

/**
 * 门店实体
 */
public class StoreItem implements Serializable {
	/** 门店编码*/
	public String code;
	/** 门店名称*/
	public String name;
	
	public String unit;
	
	public String batch;

	/** 效期区间：名称、区间id、距生产日期天数的前后界 */
	public String keyId;
	public String afterDateNum;
	public String beforeDateNum;
}
