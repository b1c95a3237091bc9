/*
 * Serializable option for a selection list; code is what matching uses, and name is the label
 * shown.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

public class SelectItem implements Serializable {

	public String code = "";
	public String name = "";

}
