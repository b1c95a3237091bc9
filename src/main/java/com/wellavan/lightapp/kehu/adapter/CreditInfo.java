package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * A company's business registration record, as the credit search finds it.
 */
public class CreditInfo implements Serializable {

	public String id;
	public String creditId;
	public String name;
}
