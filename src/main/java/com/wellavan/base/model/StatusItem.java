/*
 * A mutable pair of a code and its display name, both set by the constructor.
 */
package com.wellavan.base.model;

/** A state code and its display name. */
public class StatusItem {

	public String code;
	public String name;

	public StatusItem(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
