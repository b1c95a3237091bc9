/*
 * Opens the detail screen for a tapped report row. The position minus the list's header count
 * indexes the adapter's comments, and that element is passed with data type 1 under request code
 * 10.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.ReportWithCommentActivity;

import java.io.Serializable;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportHandler owner;

	ReportItemClickListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(owner.owner.activity,
				ReportWithCommentActivity.class);
		// Each element is cast to Serializable, so the comments list must hold serializable items.
		// E.g. with one header, a tap at position 1 reads index 0.
		Serializable commentInfo = (Serializable) owner.owner.adapter.getComments()
				.get(position - owner.owner.listView.getHeaderViewsCount());
		i.putExtra("commentiteminfo", commentInfo);
		i.putExtra("data_type", 1);
		owner.owner.activity.startActivityForResult(i, 10);
		owner.owner.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
