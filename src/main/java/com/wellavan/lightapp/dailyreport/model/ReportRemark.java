/*
 * A Serializable position with an id, a name and a checked flag that marks it as chosen.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * A position (岗位) that an advanced search can filter by.
 */
public class ReportRemark implements Serializable {
	public String id;
	public String name;
	public boolean checked;
}
