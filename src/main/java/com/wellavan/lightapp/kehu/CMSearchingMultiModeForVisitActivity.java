/*
 * Multi-pick customer search for a visit plan. It reuses the base screen with request kind 17 and
 * the v2 customer list path. Its visit handler and listeners replace the general ones. It adds a
 * text-change listener on the search box, and sets no scroll listener on the list.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.SearchView;

/**
 * Online customer search picking several customers for a visit plan ("param", a CmSelectParam):
 * the typed text goes to /app/cm/client/v2/cm_getCustomerList.action (VisitSearchResultHandler,
 * 17) page by page; the ok button sends the picked customers back as a SelectionEvent to
 * param.returnTo.
 */
public class CMSearchingMultiModeForVisitActivity extends CMSearchingMultiModeBaseActivity {

	public CMSearchingMultiModeForVisitActivity() {
		// Kind 17 lets VisitSearchResultHandler recognise the answers to this screen's requests.
		super(17, "/app/cm/client/v2/cm_getCustomerList.action");
	}

	@Override
	Handler createHandler() {
		return new VisitSearchResultHandler(this);
	}

	@Override
	void bindSearchListeners(SearchView searchView) {
		searchView.setSearchListener(new VisitSearchQueryListener(this));
		searchView.setOnClearListener(new VisitSearchClearListener(this));
		// Unlike the general search, this one also reacts to each change of the search text.
		searchView.setOnSearchKeyChangedListener(new VisitSearchTextWatcher(this));
	}

	@Override
	void bindListListeners(CustomListview listView) {
		listView.setonRefreshListener(new VisitRefreshListener(this));
		listView.setonHistoryListener(new VisitLoadMoreListener(this));
		listView.setOnItemClickListener(new VisitSelectItemClickListener(this));
	}
}
