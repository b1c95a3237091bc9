/*
 * Serializable role record with code, name, description and a selection flag that defaults to
 * false.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

public class RoleItem implements Serializable {

	public String code;

	public String name;
	
	public String description;
	
	public boolean selected=false;
}
