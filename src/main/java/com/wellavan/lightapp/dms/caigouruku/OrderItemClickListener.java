/*
 * Item click listener for the order list. It maps the clicked row to its OrderItem and opens
 * DMSCGRKOrderDetailActivity with that item's id under the "orderId" extra.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dms.caigouruku.model.OrderItem;

class OrderItemClickListener implements AdapterView.OnItemClickListener{

	final DMSCGRKOrderListActivity activity;
	
	OrderItemClickListener(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view counts its header rows in position, so they are subtracted: with one
		// header, position 1 maps to orderList index 0.
		OrderItem item = activity.orderList.get(position - activity.listView.getHeaderViewsCount());
		Intent intent = new Intent(activity, DMSCGRKOrderDetailActivity.class);
		intent.putExtra("orderId", item.id);
		activity.startActivity(intent);
	}

}
