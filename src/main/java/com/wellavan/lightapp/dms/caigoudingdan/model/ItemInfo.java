/*
 * Serializable holder for a key/value pair alongside a code and name.
 */
package com.wellavan.lightapp.dms.caigoudingdan.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {
	public String key;// 键
    public String value;//值
    public String code;
    public String name;
}
