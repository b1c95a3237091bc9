/*
 * Multi-pick customer search against the general customer query endpoint. The base class does the
 * layout, paging and ok handling. This class supplies request kind 9, the path, the result handler
 * and the list and search listeners, including a scroll listener. manualSearch records that a
 * typed search was started, for the handler and listeners to read.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.SearchView;

/**
 * Online customer search picking several customers ("param", a CmSelectParam): the typed text
 * goes to /app/cm/client/cmdlg_query.action (SearchResultHandler, 9) page by page; the ok button
 * sends the picked customers back as a SelectionEvent to param.returnTo.
 */
public class CMSearchingMultiModeActivity extends CMSearchingMultiModeBaseActivity {

	public boolean manualSearch;

	public CMSearchingMultiModeActivity() {
		// Kind 9 is passed to every ApiRequest the base builds, so SearchResultHandler can tell
		// its answers apart.
		super(9, "/app/cm/client/cmdlg_query.action");
	}

	@Override
	Handler createHandler() {
		return new SearchResultHandler(this);
	}

	@Override
	void bindSearchListeners(SearchView searchView) {
		searchView.setSearchListener(new SearchQueryListener(this));
		searchView.setOnClearListener(new SearchClearListener(this));
	}

	@Override
	void bindListListeners(CustomListview listView) {
		// Pull-to-refresh and load-more listeners call back into the base paging methods
		// (reloadList, loadPage).
		listView.setonRefreshListener(new RefreshListener(this));
		listView.setonHistoryListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		listView.setCustomListviewOnScrollListener(new ScrollStateListener(this));
	}

	@Override
	public void search(String text) {
		// Set before the base search sends its request, so the flag is already true when the
		// answer comes back. Nothing shown here resets it.
		manualSearch = true;
		super.search(text);
	}
}
