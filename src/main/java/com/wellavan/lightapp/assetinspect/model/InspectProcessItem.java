/*
 * Serializable inspection form entry. Id, name and executed flag all default to empty strings.
 */
package com.wellavan.lightapp.assetinspect.model;

import java.io.Serializable;

/**
 * One inspection flow (form) of an asset; executed is "1" once filled in.
 */
public class InspectProcessItem implements Serializable {
	public String formId = "";
	public String formName = "";
	public String executed = "";
}
