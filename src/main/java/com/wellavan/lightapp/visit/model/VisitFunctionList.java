/*
 * A serializable list of visit steps that starts empty; each step keeps all its flags as text.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The steps (functions) of a visit line. type "1" is a custom form, isOnce/isCopy/isMust/executed
 * are "1" or "0"; url is the menu script of a step without a screen of its own.
 */
public class VisitFunctionList implements Serializable {
	public ArrayList<VisitFunctionItem> items = new ArrayList<VisitFunctionItem>(0);

	/**
	 * Every field defaults to "", so a test such as "1".equals(isMust) is false for a step that
	 * was never filled.
	 */
	public static class VisitFunctionItem implements Serializable {
		public String functionId = "";
		public String functionName = "";
		public String type = "";
		public String isOnce = "";
		public String isCopy = "";
		public String isMust = "";
		public String executed = "";
		public String url = "";
		public String customFormFlag = "";
	}
}
