/*
 * Serializable visit with id, name, address and VisitPlan items, all but id starting empty.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VisitDetail implements Serializable {
	public String id;
	public String name = "";
	public String address = "";
	public ArrayList<VisitPlan> items = new ArrayList<VisitPlan>(0);
}
