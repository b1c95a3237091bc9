package com.wellavan.lightapp.view.event;

/**
 * The result a picker screen hands back through EventCenter.
 */
public class SelectionEvent {

	/**
	 * Id of the requester, as given to the picker in its "returnTo" extra or option.
	 */
	public String returnTo;

	/**
	 * The picked object, list of objects or result Intent; null when nothing was picked.
	 */
	public Object data;
}
