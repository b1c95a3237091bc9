package com.wellavan.lightapp.kehu.share.model;

import java.io.Serializable;

/**
 * One person of the address book, as read from the offline employee table.
 */
public class ContactInfo implements Serializable {

	public String id;
	public String name;
	/** 姓名拼音 */
	public String spell;
	public String mobile;
	public String email;
	public String position;
	public String deptId;
	public String managerId;
	public String officePhone;
	public String fax;
	public String address;
	public String title;
	/** "1" when the person lies inside the user's own data scope */
	public String selfFlag;
	public String remark;
	public double sortValue;
	public boolean enabled;
	/** 分组字母: "$" for explicit sort values, A-Z by spelling, "#" otherwise */
	public String sortLetter;
	public String faceTimestamp;
	/** 部门名称, looked up from deptId when a list first shows the person */
	public String deptName;
}
