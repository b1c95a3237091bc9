/*
 * Holds one person's data as several lists use it: address-book fields, selection flags of the
 * multi-select lists, and separate field groups for the chat and H5 pickers, most flags being
 * strings compared with "1" or "0". sortLetter and spell drive the ordering: EmployeeComparator
 * ranks sortLetter as "$", A to Z, then "#" (null or empty counting as "#"), and orders people
 * within one letter by spell, a null spell counting as empty.
 */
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
	/**
	 * EmployeeComparator reads it only inside the "$" group, ascending by Double.compare; e.g. 1.0
	 * sorts before 2.5.
	 */
	public double sortValue;
	public boolean enabled;
	/** 分组字母: "$" for explicit sort values, A-Z by spelling, "#" otherwise */
	public String sortLetter;
	public String faceTimestamp;
	/** 部门名称, looked up from deptId when a list first shows the person */
	public String deptName;
	/** "1" when a message can be sent to the person */
	public String sendFlag;
	/** multi-select state: "1" selected, "0" not */
	public String selectedFlag;
	/** "1" for a department row of the multi-select list */
	public String departmentFlag;
	/** "1" for a row of the recently @-ed block */
	public String lastAtFlag;
	/** "0" when the row cannot be picked */
	public String selectableFlag;
	/** 12 selectable, 13 disabled and checked, 14 disabled and unchecked */
	public int type = 12;
	public String account;
	public String gender;
	public String status;
	public String adminFlag;
	// chat (im) lists
	public String userId;
	public String phone;
	public String tel;
	public String picUrl;
	public String photoTimestamp;
	public String positionName;
	/** "1" when the person can be sent messages */
	public String sendable;
	/** "1" picked in a chat contact list, "0" or null not */
	public String selectState;
	/** "1" chat on, "3" chat app too old for it, other chat off */
	public String imStatus;
	/** "1" when the person's chat app supports groups */
	public String groupSupported;
	/** "1" checked in a chat contact list */
	public String checked;
	public double sortWeight;
	// H5 employee pickers (h5.contacts.WqEmployeeSelect, WqEmployeeSelectMore)
	public String check;
	public String checkable;
	public String code;
	public String depart;
	public String empPosition;
	public String imuserFlag;
	public String isSelf;
	public String job;
	public String sex;
	public String sortLetters;
	public String superiorId;
	/** "1" for an employee, otherwise a department */
	public String isEmp;
}
