/*
 * Compares products by id only. Two instances are equal when both ids are non-empty and the same.
 * Name and amount play no part, and an empty id never equals anything, not even itself.
 */
package com.wellavan.lightapp.product.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 以 id 判断是否为同一商品
 */
public class ProductIdentity implements Serializable {

	public String id;
	public String name;
	public double amount;
	
	@Override
	public boolean equals(Object o) {
	
		if (o instanceof ProductIdentity) {
			ProductIdentity other = (ProductIdentity)o;
			if (TextUtils.isEmpty(id) || TextUtils.isEmpty(other.id)) 
				return false;
			else
				return id.equals(other.id);
		}
		return false;
	}
}
