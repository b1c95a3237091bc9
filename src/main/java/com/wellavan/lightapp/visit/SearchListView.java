/*
 * Adds search helpers to CustomListview: it stores the last keyword and wraps the base list's
 * load-more and refresh controls. Call setNoMoreData after a short page to stop further loading
 * and blank the footer, and finishLoadMore after a full page to allow the next one. Call
 * finishRefresh when a pull refresh ends.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.util.AttributeSet;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * A paged list for searches: it remembers the keyword searched, and tells when a page comes back
 * short (no more data) or full (load the next one when asked).
 */
public class SearchListView extends CustomListview {
	/**
	 * Starts empty and is only stored here, through setKeyword.
	 */
	String keyword = "";

	public SearchListView(Context context) {
		super(context);
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setNoMoreData() {
		// Load-more stays off until finishLoadMore turns it back on, so one short page ends paging
		// for the current search.
		disableLoadMore();
		setFooterText("");
	}

	public void finishLoadMore() {
		enableLoadMore();
	}

	public void finishRefresh() {
		onRefreshComplete();
	}
}
