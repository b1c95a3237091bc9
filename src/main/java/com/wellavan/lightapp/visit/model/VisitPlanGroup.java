/*
 * Serializable group of visit plans with descriptive strings; every field starts null.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.List;

public class VisitPlanGroup implements Serializable {

	public String id;
	public String name;
	public String address;
	public String date;
	public String remark;

	public List<VisitInfo> plans;

}
