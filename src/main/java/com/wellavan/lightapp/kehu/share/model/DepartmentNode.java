package com.wellavan.lightapp.kehu.share.model;

/**
 * A node of the department tree: a department, or an employee of it when isEmployee is set.
 */
public class DepartmentNode extends ContactInfo {

	public boolean isEmployee;
}
