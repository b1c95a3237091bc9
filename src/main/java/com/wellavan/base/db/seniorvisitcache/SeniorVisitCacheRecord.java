/*
 * Holds one cached visit as seven strings, the entity that SVCacheInfoDao stores. It is filled
 * through the all-field constructor or the setters and read through the getters.
 * SeniorVisitCacheManager selects rows by owner, customerId, time and state, and sorts listings by
 * time. Key, extra and value appear in no manager query and are only saved and returned.
 */
package com.wellavan.base.db.seniorvisitcache;

import java.io.Serializable;

/**
 * 高级拜访缓存记录
 *
 */
public class SeniorVisitCacheRecord implements Serializable {

	private String key;
	private String owner;
	private String customerId;
	private String state;
	private String extra;
	/**
	 * Time is also the part after the bar in the "customer|time" id that deleteByOwnerAndCustomer
	 * splits, so its text must match what was saved here exactly.
	 */
	private String time;
	private String value;
	
	public SeniorVisitCacheRecord(){
		
	}
	
	public SeniorVisitCacheRecord(String key, String owner,String customerId, String state, String extra, String time,String value) {
		this.key = key;
		this.owner = owner;
		this.customerId = customerId;
		this.state = state;
		this.extra = extra;
		this.time = time;
		this.value=value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
