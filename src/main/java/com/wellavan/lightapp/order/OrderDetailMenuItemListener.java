/*
 * Handles taps in the order detail's more menu. The tapped label is compared with the copy,
 * modify, delete and reconfirm strings, and the matching action runs. Delete and reconfirm only
 * open confirmation dialogs. The popup is dismissed after every tap.
 */
package com.wellavan.lightapp.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;

class OrderDetailMenuItemListener implements AdapterView.OnItemClickListener {

	final OrderDetailActivity detailActivity;
	/**
	 * The ListView supplies the header row count used to map tap positions to adapter indexes.
	 */
	final ListView listView;
	/**
	 * The adapter holds the menu labels that taps are compared against.
	 */
	final PopupItemAdapter adapter;
	
	OrderDetailMenuItemListener(OrderDetailActivity activity,PopupItemAdapter adapter, ListView lv) {

		this.detailActivity=activity;
		this.adapter = adapter;
		this.listView = lv;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Items are matched by label text, not by position. The position counts list header
		// rows, so the header count is subtracted before indexing the adapter.
		if (detailActivity.getString(R.string.copy).equals(
				 adapter.getItem(position - listView.getHeaderViewsCount())))
				{
			detailActivity.copyOrder();
				}
		 else if (detailActivity.getString(R.string.modify).equals(
				 adapter.getItem(position - listView.getHeaderViewsCount()))) 
		 {
				detailActivity.modifyOrder();
				
			} 
		 else if (detailActivity.getString(R.string.deletes).equals(
				 adapter.getItem(position - listView.getHeaderViewsCount()))) 
		 {
			 // Only the confirmation dialog opens here; the deletion itself waits for the user's
			 // answer.
			 detailActivity.deleteDialog.showConfirm();
			} else if (detailActivity.getString(R.string.reconfirm_order).equals(
					 adapter.getItem(position - listView.getHeaderViewsCount()))) 
			 {
				detailActivity.reconfirmDialog.showConfirm();
				} 
		 // The popup is dismissed even when the tap matches no label; the null check covers a
		 // popup that was never created.
		 if( detailActivity.morePopup!=null) 
			 detailActivity.morePopup.dismiss();
	}

}
