package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One customer as the customer lists and pickers show it.
 */
public class CustomerInfo implements Serializable {

	public String id;
	public String tradeType;
	public String code;
	public String name;
	public String namePy;
	public String addr;
	public String typeId;
	public String distId;
	/** "x,y" */
	public String location;
	public String posX;
	public String posY;
	public String ownerNames;
	public String cooperateStatus;
	public String approvalStatus;
	public String deliveryAddr;
	public String address;
	public String phone;
	public String remark;
	/** 距离(米), -1 when unknown */
	public int distance = -1;
}
