/*
 * Serializable pair of key and value strings, both empty by default.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

public class KeyValue implements Serializable{
	public String key = "";
	public String value = "";
}
