/*
 * Holds one department's id and name; parentId names the next department up.
 */
package com.wellavan.lightapp.kehu.share.model;

import java.io.Serializable;

/**
 * One department on the way up from an employee to the root.
 */
public class CustomerAncestor implements Serializable {

	public String id;
	public String name;
	public String parentId;
}
