/*
 * Hands the tapped row's customer to onCustomerPicked, taking the row position as an index into
 * the activity's customerList, so that list must be in the order the rows are shown.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;

class CmSelectItemListener implements AdapterView.OnItemClickListener {
	final OfflineCmSelectActivity activity;

	CmSelectItemListener(OfflineCmSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onCustomerPicked(activity.customerList.get(position));
	}
}
