/*
 * Opens SalesDetailActivity for the tapped sales list row. It passes the item's id as salesId and
 * starts the screen for a result with a slide transition.
 */
package com.wellavan.lightapp.sales;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.sales.model.SalesItem;

class SalesItemClickListener implements AdapterView.OnItemClickListener {
	final SalesListActivity activity;

	SalesItemClickListener(SalesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so the header count is subtracted. With one header,
		// position 3 reads salesList.get(2).
		SalesItem item = activity.salesList.get(position - activity.listView.getHeaderViewsCount());
		Intent i = new Intent(activity, SalesDetailActivity.class);
		i.putExtra("salesId", item.id);
		activity.startActivityForResult(i, 113);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
