/*
 * Opens CXDFHWDetailActivity for the tapped record, passing the record's id as the "id" extra.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CXDFHWRecordItemClickListener implements AdapterView.OnItemClickListener {
	final CXDFHWRecordsActivity activity;

	CXDFHWRecordItemClickListener(CXDFHWRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity.mContext, CXDFHWDetailActivity.class);
    	// Positions include list headers, so the header count is subtracted: with one header,
    	// position 3 maps to records index 2.
    	intent.putExtra("id", activity.records.get(position - activity.listView.getHeaderViewsCount()).id);
    	activity.mContext.startActivity(intent);
	}
}
