/*
 * Serializable record of one payment to an account: account id and name, amount, remark, and a
 * two-value type whose display label getTypeName picks with a switch.
 */
package com.wellavan.lightapp.pay.model;

import java.io.Serializable;

public class PayRecord implements Serializable {
                        
    public enum PayType2 {
    	TYPE_XJ,TYPE_SK
    }
	
	/**
	 * 账号ID
	 */
	public String accountId;
	
	/**
	 * 账号名称
	 */
	public String accountName;

	
	/**
	 * 打款金额
	 */
	public double amount; 
	
	public PayType2 type;
	
	
	public String remark;
	
	
	public String getTypeName(){
		String name = "";
		switch (type) {
		case TYPE_XJ:
			name = "现金";
			break;
		case TYPE_SK:
			name = "刷卡";
			break;
		}
		return name;
	}
	
}
