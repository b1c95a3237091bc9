/*
 * Serializable code, name and id triple whose fields default to empty strings rather than null.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

public class NamePair implements Serializable {
	
	public String code = "";
	public String name = "";

	public String id = "";
}
