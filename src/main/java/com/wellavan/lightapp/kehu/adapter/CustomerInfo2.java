/*
 * Plain serializable roster customer; no parser is shown filling it, so every field starts null
 * and markState starts at 0.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One customer of the roster.
 */
public class CustomerInfo2 implements Serializable {

	public String id;
	public String tradeType;
	public String name;
	public String type;
	public String address;
	public String tags;
	public String phone;
	public String status;
	public int markState;
	public String approveStatus;
	public String location;
	public String sourceCode;
	public String tel;
}
