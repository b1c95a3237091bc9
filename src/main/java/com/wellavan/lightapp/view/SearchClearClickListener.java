/*
 * Forwards a tap on SearchView's clear button to SearchView.clear, which empties the field and
 * then tells the clear listener.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	private final SearchView searchView;

	SearchClearClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	public void onClick(View v) {
		searchView.clear();
	}
}
