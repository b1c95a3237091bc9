/*
 * Opens the tapped order. The adapter position minus the list's header count gives the orderList
 * index; for example, position 3 with 1 header is entry 2. Draft lists open the draft by id, and
 * other lists open the order detail at that index.
 */
package com.wellavan.lightapp.order;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.order.model.OrderBean;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListActivity activity;

	OrderListItemClickListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderBean listItem = activity.orderList.get(position - activity.listView.getHeaderViewsCount());
		if (activity.getIntent().hasExtra("isDraft")) {//草稿
			activity.openDraft(listItem.id);
		} else {
			activity.openOrderDetail(position - activity.listView.getHeaderViewsCount());
		}
	}
}
