/*
 * On submit in the visit customer picker's search view, runs the activity's search with the
 * entered text. The soft keyboard is left as it is.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.SearchView;

/**
 * 拜访选择搜索视图查询监听器。
 *
 */
class VisitSearchQueryListener implements SearchView.OnSubmitListener {
	final CMSearchingMultiModeForVisitActivity activity;

	VisitSearchQueryListener(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(String text) {
		activity.search(text);
	}
}
