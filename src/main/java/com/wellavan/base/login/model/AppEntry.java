/*
 * Data holder for one app entry: icon, title, summary, URL and sort order. The strings default to
 * empty and the icon to null.
 */
package com.wellavan.base.login.model;

import android.graphics.drawable.Drawable;

public class AppEntry {
	public Drawable icon = null;
	public String title = "";
	public String summary = "";
	public String url = "";
	public int sortOrder = 0;
}
