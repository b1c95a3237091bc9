/*
 * Plain serializable record holding three public, freely assignable string fields.
 */
package com.wellavan.ai.model;

import java.io.Serializable;

public class ResultItem implements Serializable{
	public String key;
	public String value;
	public String extra;
}
