/*
 * A serializable holder filled by SeniorVisitInfo.fromJson. remainDays starts at -1, which is also
 * the value fromJson uses when the reply has none.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * The cycle plan a run of visits belongs to: its title, how many of its visits are done and how
 * many days are left (negative once the cycle is over).
 */
public class CycleRecord implements Serializable {
	public String id = "";
	public String title = "";
	public int finishedCount;
	public int totalCount;
	public int remainDays = -1;
}
