/*
 * Feeds the picked-people strip from a list it shares with its owner rather than copies, so
 * callers change that list and then call notifyDataSetChanged.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of picked people above the multi-select list, one name a cell.
 */
class SelectedContactAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty so getCount is 0 before setList is called.
	 */
	private List<ContactInfo> list = new ArrayList<ContactInfo>();

	SelectedContactAdapter(Context context) {
		this.context = context;
	}

	void setList(List<ContactInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a person is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below needs the item layout's root to be a TextView; recycled cells are
			// reused as they are.
			convertView = LayoutInflater.from(context).inflate(R.layout.directory_select_multi_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).name);
		return convertView;
	}
}
