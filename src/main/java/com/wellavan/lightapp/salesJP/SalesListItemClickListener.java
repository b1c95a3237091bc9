/*
 * Opens the detail screen of the tapped sales order, passing its id as salesId.
 */
package com.wellavan.lightapp.salesJP;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.sales.model.SalesItem;

class SalesListItemClickListener implements AdapterView.OnItemClickListener {

	final SalesListActivityJP activity;
	
	SalesListItemClickListener(SalesListActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Position counts header rows, so with one header a tap at position 1 maps to salesList
		// index 0.
		SalesItem sales = activity.salesList.get(position - activity.listView.getHeaderViewsCount());
		Intent intent = new Intent(activity,
				SalesDetailActivityJP.class);
		intent.putExtra("salesId", sales.id);
		activity.startActivity(intent);
	}

}
