/*
 * A Serializable person reference, by id and name, used both for likers and for followed people.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 点赞人
 */
public class ReportLiker implements Serializable {
	public String id;
	public String name;
}
