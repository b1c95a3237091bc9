/*
 * Forwards a click on the popup's "all" entry to the fragment, which treats it like any catalog
 * choice: tag 0, empty catalog id.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.TextView;

class AllDynamicClickListener implements android.view.View.OnClickListener {
	final CRCListFragment fragment;

	AllDynamicClickListener(CRCListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onCatalogSelected((TextView) v);
	}
}
