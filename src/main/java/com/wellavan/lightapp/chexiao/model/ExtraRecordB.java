/*
 * Serializable BaseRecord subtype that adds code and name string fields.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

public class ExtraRecordB extends BaseRecord implements Serializable {

	public String code;
	public String name;

}
