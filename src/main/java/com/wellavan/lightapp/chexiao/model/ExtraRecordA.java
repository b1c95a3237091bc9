/*
 * Serializable BaseRecord subtype that adds only a remark string field.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

public class ExtraRecordA extends BaseRecord implements Serializable {

	public String remark;

}
