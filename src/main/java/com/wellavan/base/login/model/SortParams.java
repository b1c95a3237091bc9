/*
 * Sort request holding a type and a keyword, with start and end indexes that default to -1.
 */
package com.wellavan.base.login.model;

public class SortParams {
	public int sortType;
	public int startIndex = -1;
	public int endIndex = -1;
	public String keyword = "";
}
