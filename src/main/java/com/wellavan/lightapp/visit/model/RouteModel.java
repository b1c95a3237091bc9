/*
 * A serializable route whose text fields all start as "" and whose lists start empty, so screens
 * can read them without null checks.
 */
package com.wellavan.lightapp.visit.model;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A visit route: the customers one visitor walks in order.
 */
public class RouteModel implements Serializable {
	public String id = "";
	public String applyId = "";
	public String name = "";
	public String routeName = "";
	public String remarks = "";
	public String description = "";
	public String remark = "";
	public String code = "";
	public String status = "";
	public String visitor = "";
	public String visitorId = "";
	public String visitorName = "";
	/** What VisitRouteAdapter counts: the route's customers. */
	public java.util.ArrayList<?> visits = new java.util.ArrayList<SeniorVisitInfo>(0);
	public boolean canEdit = true;
	public boolean canArrange;
	public boolean needApprove;
	public boolean removable;
	public ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>(0);
}
