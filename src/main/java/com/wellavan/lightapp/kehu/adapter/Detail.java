/*
 * Serializable holder for a customer's address, phone, name and code strings.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

public class Detail implements Serializable{
	public String address;
	public String phone;
	public String name;
	public String code;
}
