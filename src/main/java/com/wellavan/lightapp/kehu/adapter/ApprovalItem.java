package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

public class ApprovalItem implements Serializable{
	public String id;
	public String name;
	public String address;
	public String type;//1新增 2修改
	public String remark;
	/**
	 * ApprovalAdapter picks the check image from this flag, which starts false.
	 */
	public boolean selected=false;
	/** 审批标题, customer name, operateType ("1" add, "2" modify) and approval id, as the menu passes them. */
	public String title;
	public String customerName;
	public String operateType;
	public String approvalId;
}
