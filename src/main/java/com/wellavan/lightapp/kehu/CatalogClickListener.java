/*
 * Forwards a click on a catalog entry in the popup to the fragment, which reloads the list for
 * that catalog.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.TextView;

class CatalogClickListener implements android.view.View.OnClickListener {
	final CRCListFragment fragment;

	CatalogClickListener(CRCListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onCatalogSelected((TextView) v);
	}
}
