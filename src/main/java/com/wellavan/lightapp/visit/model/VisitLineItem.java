/*
 * A serializable visit line that keeps its steps in order in functionItems. A nested class holds
 * the check-in and check-out details for the location screen.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A visit line (提案): the ordered steps a visit of this kind walks through.
 */
public class VisitLineItem implements Serializable {
	public String id = "";
	public String name = "";
	/**
	 * The list holds the subclass, so each element can be passed where a
	 * VisitFunctionList.VisitFunctionItem is expected, but not the reverse.
	 */
	public ArrayList<VisitFunctionItem> functionItems = new ArrayList<VisitFunctionItem>(0);

	/**
	 * One step of the line; the same object serves as VisitFunctionList.VisitFunctionItem.
	 */
	public static class VisitFunctionItem extends VisitFunctionList.VisitFunctionItem {
	}

	/**
	 * Where and when the visit was checked in and out, handed to the location screen.
	 */
	public static class VisitMapInfo implements Serializable {
		/**
		 * Every value, times, distances and accuracy included, is text that defaults to "".
		 */
		public String arriveTime = "";
		public String arriveAddress = "";
		public String arriveDistance = "";
		public String arriveAccuracy = "";
		public String arriveRemark = "";
		public String arriveLocation = "";
		public String leaveTime = "";
		public String leaveAddress = "";
		public String leaveDistance = "";
		public String leaveAccuracy = "";
		public String leaveRemark = "";
		public String leaveLocation = "";
	}
}
