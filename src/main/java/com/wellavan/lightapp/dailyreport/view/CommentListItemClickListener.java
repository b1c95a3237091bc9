/*
 * Opens the comment detail screen when a list row is tapped. The tapped position minus the header
 * count indexes the owner's item list. Only CommentInfo entries start ReportWithCommentActivity,
 * with the item and data type 1, under request code 10.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.ReportWithCommentActivity;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;

class CommentListItemClickListener implements AdapterView.OnItemClickListener {
	final ReportHandler owner;

	CommentListItemClickListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Headers take the first list positions; e.g. with one header, a tap at position 3 reads
		// items index 2.
		Object adapterObj = owner.owner.items.get(position - owner.owner.listView.getHeaderViewsCount());
		// Entries of other types are ignored and the tap does nothing.
		if (adapterObj instanceof CommentInfo) {
			Intent i = new Intent(owner.owner.activity,
					ReportWithCommentActivity.class);
			CommentInfo commentInfo = (CommentInfo) adapterObj;
			i.putExtra("commentiteminfo", commentInfo);
			i.putExtra("data_type", 1);
			owner.owner.activity.startActivityForResult(i, 10);
			owner.owner.activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

}
