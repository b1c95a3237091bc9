/*
 * Plain serializable record of one customer contact, passed whole between screens as an intent
 * extra, as CMLinkManDetailActivity reads it back with getSerializableExtra. All fields are public
 * strings with no checks.
 */
package com.wellavan.lightcrm.linkman.model;

import java.io.Serializable;

/**
 * One contact person (linkman) of a customer.
 */
public class LinkManItem implements Serializable {

	public String id;
	public String customerId;
	public String customerName;
	public String name;
	public String namePy;
	public String mobile;
	public String tel;
	public String position;
	public String department;
	public String email;
	public String sex;
	public String birthday;
	public String address;
	public String qq;
	public String wechat;
	public String hobby;
	public String remark;
	public String status;
	/** 分组字母 from the pinyin, "#" when it does not start with a letter */
	public String sortLetter;
}
