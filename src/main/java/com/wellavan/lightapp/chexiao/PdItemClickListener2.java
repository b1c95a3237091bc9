/*
 * Opens CXPDDetailActivity for the tapped row, passing that row's inventoryId as the "id" extra.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.chexiao.model.DetailForm;

class PdItemClickListener2 implements AdapterView.OnItemClickListener {

	final CXRecordsListPDActy activity;

	PdItemClickListener2(CXRecordsListPDActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the list's header views, so the header count is subtracted. For example,
		// with one header, position 1 maps to items index 0.
		DetailForm form = activity.items
				.get(position - activity.listView.getHeaderViewsCount());
		Intent intent = new Intent(activity, CXPDDetailActivity.class);
		intent.putExtra("id", form.inventoryId);
		activity.startActivity(intent);
	}
}
