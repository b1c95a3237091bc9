/*
 * Serializable plain holder for an id and a display name, with no behavior.
 */
package com.wellavan.h5.ui.bean;

import java.io.Serializable;

/**
 * One entry of the H5 list picker (WqNewSelectUI).
 */
public class SelectItem implements Serializable {
	public String id;
	public String name;
}
