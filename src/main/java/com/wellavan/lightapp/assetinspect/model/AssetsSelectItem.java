/*
 * Serializable picker row. The raw server fields are copied by AssetsSelectActivity into the
 * display fields name, code, company and address.
 */
package com.wellavan.lightapp.assetinspect.model;

import java.io.Serializable;

/**
 * One asset of the asset picker (AssetsSelectActivity), as the H5 asset plugin
 * (h5.assets.WqAssetsSelect) reads it.
 */
public class AssetsSelectItem implements Serializable {
	public String assetId;
	public String assetCode;
	public String assetType;
	public String cusId;
	public String cusName;
	public String cusAddr;
	// list row
	public String name;
	public String code;
	public String company;
	public String address;
}
