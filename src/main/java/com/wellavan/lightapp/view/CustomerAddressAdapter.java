/*
 * Adapter that reads straight from the activity's addressList, so whoever changes that list must
 * call notifyDataSetChanged on the adapter afterwards.
 */
package com.wellavan.lightapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * Rows of the address list: the full address of each entry of addressList.
 */
class CustomerAddressAdapter extends BaseAdapter {
	private final CustomerAddressSelectActivity activity;

	CustomerAddressAdapter(CustomerAddressSelectActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.addressList.size();
	}

	public Object getItem(int position) {
		return activity.addressList.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout's root must be a TextView, since the row is cast to one below.
			convertView = LayoutInflater.from(activity).inflate(R.layout.offline_cm_select_item, parent, false);
		}
		((TextView) convertView).setText(activity.addressList.get(position).getFullAddress());
		return convertView;
	}
}
