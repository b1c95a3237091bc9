/*
 * Opens the detail of the tapped history order, mapping the list position to the adapter index by
 * subtracting the header views. The order number and id go into the intent with the isFromPush
 * flag set to true, and the screen change uses a slide-from-right transition.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;

class OrderProductHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final OrderProductHistoryActivity activity;

	OrderProductHistoryItemClickListener(final OrderProductHistoryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(activity, OrderDetailActivity.class);
		i.putExtra("isFromPush", true);
		i.putExtra("orderNo", activity.adapter.getOrder(position - activity.listView.getHeaderViewsCount()).orderNo);
		i.putExtra("orderId", activity.adapter.getOrder(position - activity.listView.getHeaderViewsCount()).id);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
