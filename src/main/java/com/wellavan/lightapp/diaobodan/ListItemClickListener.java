/*
 * Opens DBDDetailActivity for the tapped row, passing the row item's id as the "id" extra.
 */
package com.wellavan.lightapp.diaobodan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final DBDListActivity activity;

	ListItemClickListener(DBDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The list position includes header rows, so the header count is subtracted to index
		// items. For example, with one header, position 3 maps to items.get(2).
		AllocationItem item = this.activity.items.get(position - this.activity.listView.getHeaderViewsCount());
		Intent intent = new Intent(this.activity, DBDDetailActivity.class);
		intent.putExtra("id", item.id);
		this.activity.startActivity(intent);
	}
}
