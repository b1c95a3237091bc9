/*
 * Carries the options a caller sets for the offline customer pickers, and is Serializable so it
 * travels as the "param" Intent extra. Both pickers fall back to a fresh instance when none is
 * passed.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Request of the offline customer picker (OfflineCmSelectActivity), passed as "param".
 */
public class CmSelectParam implements Serializable {

	public String title;
	/**
	 * Screen opened for the picked customer.
	 */
	public String targetActivity;
	/**
	 * "return" sends the picked customer back in a SelectionEvent to returnTo.
	 */
	public String nextAction;
	/**
	 * Copied as it is into SelectionEvent.returnTo by both pickers.
	 */
	public String returnTo;
	public boolean seniorVisit;
	public boolean editable;
	public boolean multiSelect;
	public String userId;
	/**
	 * Query arguments limiting which customers are offered; null offers all.
	 */
	public HashMap<String, String> filter;
}
