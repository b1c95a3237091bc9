/*
 * A photo record that adds picture and location text to ExtraRecordD.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

/**
 * A van-sale record as the replies and screens read it.
 */
public class PhotoRecord extends ExtraRecordD implements Serializable {

	public String pictures = "";
	public String locationA = "";
	public String locationC = "";
}
