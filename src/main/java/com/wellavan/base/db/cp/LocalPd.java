/*
 * Serializable holder for one cached product row: id, name, code, description, type and brand
 * strings, plus the owning user id and an update time. LocalPdManager writes these through
 * LocalPdDao, and every read it makes adds a condition on userId, so a row is only returned to the
 * user whose id it carries.
 */
package com.wellavan.base.db.cp;

import java.io.Serializable;

public class LocalPd implements Serializable {

	/**商品信息，缓存信息*/
	private String pdId;
	private String pdName;
	private String pdCode;
	private String pdDesc;
	private String pdType;
	private String pdBrand;

	private String userId;
	/**
	 * Boxed, so a missing time can be null; nothing in this class sets a default or compares it.
	 */
	private Long updateTime;
	
	public LocalPd() {
		super();
	}

	/**
	 * Sets all eight fields in one call; getPdBarCode later returns whatever was passed here as
	 * pdCode.
	 */
	public LocalPd(String pdId, String pdName, String pdCode, String pdDesc, String pdType, String pdBrand,
			String userId, Long updateTime) {
		super();
		this.pdId = pdId;
		this.pdName = pdName;
		this.pdCode = pdCode;
		this.pdDesc = pdDesc;
		this.pdType = pdType;
		this.pdBrand = pdBrand;
		this.userId = userId;
		this.updateTime = updateTime;
	}

	/** The barcode shown for a cached product: its code. */
	public String getPdBarCode() {
		return pdCode;
	}

	/** Picture urls, comma separated; the cache keeps none. */
	public String getPdPics() {
		return null;
	}

	public String getPdId() {
		return pdId;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	public void setPdId(String pdId) {
		this.pdId = pdId;
	}

	public String getPdName() {
		return pdName;
	}

	public void setPdName(String pdName) {
		this.pdName = pdName;
	}

	public String getPdCode() {
		return pdCode;
	}

	public void setPdCode(String pdCode) {
		this.pdCode = pdCode;
	}

	public String getPdDesc() {
		return pdDesc;
	}

	public void setPdDesc(String pdDesc) {
		this.pdDesc = pdDesc;
	}

	public String getPdType() {
		return pdType;
	}

	public void setPdType(String pdType) {
		this.pdType = pdType;
	}

	public String getPdBrand() {
		return pdBrand;
	}

	public void setPdBrand(String pdBrand) {
		this.pdBrand = pdBrand;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	
}
