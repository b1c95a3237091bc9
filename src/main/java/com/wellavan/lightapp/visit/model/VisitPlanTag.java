/*
 * A serializable id and name pair, both "" until set.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * A filter tag of the plan manager.
 */
public class VisitPlanTag implements Serializable {
	public String id = "";
	public String name = "";
}
