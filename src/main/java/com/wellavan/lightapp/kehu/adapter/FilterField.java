/*
 * Filter field bean; readFields copies name into label and sets state to 1 for kept fields and 0
 * for the others.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One field of the customer filter.
 */
public class FilterField implements Serializable {

	public String key;
	public String code;
	public String label;
	public int state;
	public String name;
}
