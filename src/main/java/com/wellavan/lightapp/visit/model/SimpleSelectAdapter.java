/*
 * List adapter for a single-choice list of SelectItem options. Each row shows the option's name
 * and a checked or unchecked icon. The icon is checked when the option's code equals the code of
 * the selected item given to the constructor. Row views are inflated once, and their children are
 * cached in a SelectItemHolder tag for reuse.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class SimpleSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SelectItem> items;
	/**
	 * Set only in the constructor, so replacing the items through setItems keeps the same checked
	 * code; null leaves every row unchecked.
	 */
	private SelectItem selected;

	public SimpleSelectAdapter(Context context, ArrayList<SelectItem> items, SelectItem selected) {
		this.context = context;
		this.selected = selected;
		this.items = items;
	}

	public void setItems(ArrayList<SelectItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectItemHolder holder;
		if (convertView == null) {
			holder = new SelectItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_simple_select_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.simple_select_item_name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.simple_select_item_check);
			holder.line = convertView.findViewById(R.id.simple_select_item_line);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.simple_select_item);
			convertView.setTag(holder);
		} else {
			holder = (SelectItemHolder) convertView.getTag();
		}

		SelectItem item = items.get(position);
		holder.nameText.setText(item.name);
		// The match is by code, not by object identity, so an equal code in a new list stays
		// checked. item.code must be non-null or equals throws.
		if (selected != null && item.code.equals(selected.code)) {
			holder.checkIcon.setImageResource(R.drawable.daily_checkbox_checked);
		} else {
			holder.checkIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
		}
		return convertView;
	}

	/**
	 * Cached child views for one row; line and layout are looked up but never set here.
	 */
	public class SelectItemHolder {
		TextView nameText;
        ImageView checkIcon;
        LinearLayout layout;
        View line;
	}
}
