/*
 * Opens the result screen for a tapped record, passing its id under the key recordid, with a
 * slide-from-right transition.
 */
package com.wellavan.lightapp.scan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.scan.model.RecordItem;

class ScanRecordItemClickListener implements AdapterView.OnItemClickListener {

	final ScanRecordActivity recordActivity;
	
	ScanRecordItemClickListener(ScanRecordActivity recordActivity) {
		this.recordActivity = recordActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position includes header rows, so they are subtracted. With one header, tapping
		// position 1 opens record 0, and a tap on the header gives -1 and is ignored.
		int pos = position - recordActivity.listView.getHeaderViewsCount();
		if (pos >= 0) {
			RecordItem item = recordActivity.adapter.getRecord(pos);
			Intent intent = new Intent(recordActivity.mContext,ScanResultActivity.class);
			intent.putExtra("recordid", item.id);
			recordActivity.startActivity(intent);
			recordActivity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

}
