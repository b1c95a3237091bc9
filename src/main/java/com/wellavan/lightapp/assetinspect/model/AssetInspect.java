/*
 * Serializable asset awaiting inspection, with its forms. Every field starts empty, never null,
 * unless overwritten.
 */
package com.wellavan.lightapp.assetinspect.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An asset of the customer to inspect, with its inspection flows.
 */
public class AssetInspect implements Serializable {
	public String typeName = "";
	public String assetCode = "";
	public String assetId = "";
	public String executed = "";
	public ArrayList<InspectProcessItem> forms = new ArrayList<InspectProcessItem>(0);
}
