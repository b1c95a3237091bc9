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
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The clicked position includes list headers, so they are subtracted. With one header,
		// position 1 maps to items[0].
		DetailForm xsitemdata = activity.items
				.get(i - activity.listView.getHeaderViewsCount());
		Intent intent = new Intent(activity, CXPDDetailActivity.class);
		// The record's code travels as the "id" extra.
		intent.putExtra("id", xsitemdata.inventoryId);
		activity.startActivity(intent);
	}
}
