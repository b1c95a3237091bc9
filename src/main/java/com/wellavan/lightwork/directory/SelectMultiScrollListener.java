/*
 * Keeps the floating section header in step with the list during scrolling. When the first visible
 * row is an adapter item rather than a header view, the keyboard is hidden and the header shows
 * that item's section title. While a header view is at the top, the section header is hidden.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AbsListView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

class SelectMultiScrollListener extends CustomListview.CustomListviewScrollListener {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiScrollListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	// Updates the floating section header for the first visible item
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastPostion = firstVisibleItem - activity.listView.getHeaderViewsCount();
		if (lastPostion >= 0) {
			CommonUtils.hideKeyboard(activity);
			// An item with sortValue 99999.0 and lastAtFlag "0" shows its sortLetter, with every
			// "$" replaced by the directory_star_point text.
			if (((ContactInfo) activity.contactAdapter.getItem(lastPostion)).sortValue == 99999.0D
					&& "0".equals(((ContactInfo) activity.contactAdapter.getItem(lastPostion)).lastAtFlag)) {
				activity.sectionHeader.setVisibility(View.VISIBLE);
				activity.sectionHeader
						.setText(((ContactInfo) activity.contactAdapter
								.getItem(lastPostion)).sortLetter.replace("$",
								activity.getString(R.string.directory_star_point)));
			} else if ("1".equals(((ContactInfo) activity.contactAdapter
					.getItem(lastPostion)).lastAtFlag)) {
				// An item with lastAtFlag "1" gets the directory_last_at title.
				activity.sectionHeader.setVisibility(View.VISIBLE);
				activity.sectionHeader.setText(activity
						.getString(R.string.directory_last_at));
			} else {
				// Every other item, for example one whose sortValue is not 99999.0, is titled with
				// directory_star_point.
				activity.sectionHeader.setVisibility(View.VISIBLE);
				activity.sectionHeader.setText(activity
						.getString(R.string.directory_star_point));
			}
		} else
			activity.sectionHeader.setVisibility(View.GONE);
	}
}
