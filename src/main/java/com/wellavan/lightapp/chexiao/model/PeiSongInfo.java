/*
 * The head of one delivery bill, filled from the reply's "info" object by DeliveryResponse.fill.
 * Each field holds the value whose key equals its name.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

/**
 * Head of a delivery bill: the bill and the order it comes from, the customer, what is owed and
 * how the confirmation is submitted.
 */
public class PeiSongInfo implements Serializable {
	/**
	 * Every field starts as "", so a key the reply omits or sends as null stays "".
	 */
	public String billId = "";
	public String sourceType = "";
	public String sourceBillId = "";
	public String cmId = "";
	public String cmName = "";
	public String debtAmount = "";
	public String amount = "";
	public String receiveName = "";
	public String receivePhone = "";
	public String receiveAddr = "";
	public String storehouseName = "";
	public String status = "";
	public String submitMode = "";
	public String submitRemark = "";
}
