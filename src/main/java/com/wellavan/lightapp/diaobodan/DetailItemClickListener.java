/*
 * Acts on a tap in the detail screen's popup menu by comparing the tapped entry's text with the
 * copy, modify and deletes strings. It calls the matching action on the activity and then
 * dismisses the popup if one exists.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final DBDDetailActivity activity;
	final  PopupItemAdapter adapter;
	final  ListView listView;

	DetailItemClickListener(DBDDetailActivity activity, PopupItemAdapter adapter, ListView listView) {
		this.activity = activity;
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// The position is reduced by the header count because the adapter's indexes exclude header
		// rows. A tap matching none of the three strings only dismisses the popup.
		if (this.activity.getString(R.string.copy).equals(this.adapter.getItem(index - this.listView.getHeaderViewsCount()))) {
			this.activity.copyOrder();
		} else if (this.activity.getString(R.string.modify).equals(this.adapter.getItem(index - this.listView.getHeaderViewsCount()))) {
			this.activity.modifyOrder();
		} else if (this.activity.getString(R.string.deletes).equals(this.adapter.getItem(index - this.listView.getHeaderViewsCount()))) {
			this.activity.deleteDialog.show();
		}

		if (this.activity.menuPopup != null) {
			this.activity.menuPopup.dismiss();
		}
	}
}
