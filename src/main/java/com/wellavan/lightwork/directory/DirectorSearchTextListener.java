/*
 * Passes every text change from the search view to the search activity's filterEmployees as a
 * plain string, so filtering reruns on each edit.
 */
package com.wellavan.lightwork.directory;

import android.text.Editable;

import com.wellavan.lightapp.view.SearchView;

class DirectorSearchTextListener implements SearchView.SearchTextListener {
	final DirectorSearchActivity searchActivity;
	DirectorSearchTextListener(DirectorSearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void onTextChanged(Editable s) {
		searchActivity.filterEmployees(s.toString());
	}
}
