/*
 * Product picker list that exposes CustomListview's completion calls as stop methods, so listeners
 * can end a pull-to-refresh or load-more animation.
 */
package com.wellavan.lightapp.product;

import android.content.Context;
import android.util.AttributeSet;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * The product picker's pull-to-refresh list, with the stop calls its listeners make.
 */
public class ProductSelectListView extends CustomListview {

	public ProductSelectListView(Context context) {
		super(context);
	}

	public ProductSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ends the load-more footer state through the parent's completion call.
	 */
	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	/**
	 * The string is handed to the parent's refresh completion unchanged.
	 */
	public void stopRefresh(String updated) {
		onRefreshComplete(updated);
	}
}
