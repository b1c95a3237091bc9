/*
 * Serializable payment settings: an amount, title and tip texts, a code string, and a list of
 * target classes.
 */
package com.wellavan.lightapp.pay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayOptions implements Serializable {

	public double amount; //欠款金额
	
	public String title = "";
	
	public String tip = "";
	
	public String code = "";
	
	public List<Class<?>> targetClasses = new ArrayList<Class<?>>();
	
}
