/*
 * Serializable holder of public String fields for one option: label, value, key, plus an id, name
 * and mobile.
 */
package com.wellavan.lightapp.order.model;

import java.io.Serializable;

public class OrderOption implements Serializable {
	public String label;
	public String value;
	public String key;
	/** 审批人 */
	public String id;
	public String name;
	public String mobile;
}
