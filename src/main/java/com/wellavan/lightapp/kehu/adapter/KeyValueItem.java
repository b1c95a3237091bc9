/*
 * Plain holder of a key, a value and a count, with public fields and no logic.
 */
package com.wellavan.lightapp.kehu.adapter;

public class KeyValueItem {

	public String key;
	public String value;
	public int count;
}
