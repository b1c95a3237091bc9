/*
 * Lists TextPair entries as location rows grouped by the first character of each key, and shows
 * that character as a section label only on the first row of each run. Runs are found by comparing
 * each row with its neighbours only, so rows with the same first character form one section only
 * when they are adjacent. positionForLetter returns the first row whose key starts with a given
 * letter.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class ProvinceIndexAdapter extends BaseAdapter {

	private ArrayList<TextPair> items;
	private Context context;

	public ProvinceIndexAdapter(Context context, ArrayList<TextPair> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Scans from the top and returns the first index whose key's first character, upper-cased,
	 * equals letterKey, or -1 if none does; for keys alpha, bravo and letterKey 'B' (66) it
	 * returns 1.
	 */
	public int positionForLetter(int letterKey) {
		for (int i = 0; i < getCount(); i++) {
			char firstCode = items.get(i).key.toUpperCase().charAt(0);
			if (firstCode == letterKey) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		// Unlike the other adapters, this one reads items directly, so the list must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ProvinceViewHolder {
		TextView locationView;
		TextView labelView;
		View labelLine;
		View shortBottomLine;
		View longBottomLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder;
		if (convertView == null) {
			holder = new ProvinceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cm_credit_province_item, null);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.location);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.credit_label);
			holder.labelLine = convertView
					.findViewById(R.id.credit_label_line);
			holder.shortBottomLine = convertView
					.findViewById(R.id.credit_bottom_short);
			holder.longBottomLine = convertView
					.findViewById(R.id.credit_bottom_long);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}

		TextPair item = items.get(position);
		holder.locationView.setText(item.value);
		// Each key must be non-empty, because substring(0, 1) throws on an empty string.
		holder.labelView.setText(item.key.substring(0, 1));

		// The label and its line show on row 0 and on any row whose previous key starts with a
		// different character; for keys a1, a2, b1 the labels show on rows 0 and 2.
		if (position == 0) { // 首个
			holder.labelView.setVisibility(View.VISIBLE);
			holder.labelLine.setVisibility(View.VISIBLE);
		} else { // 非首个
			TextPair prevItem = items.get(position - 1);
			if (position - 1 >= 0
					&& prevItem.key.substring(0, 1).equals(
							item.key.substring(0, 1))) { // 首字母相同
				holder.labelView.setVisibility(View.GONE);
				holder.labelLine.setVisibility(View.GONE);
			} else { // 首字母不同
				holder.labelView.setVisibility(View.VISIBLE);
				holder.labelLine.setVisibility(View.VISIBLE);
			}					
		}

		// A short bottom line separates rows inside one run, and the last row of a run, including
		// the final row, gets the long line; for a1, a2, b1 that gives short, long, long.
		if (position + 1 < items.size()
				&& items.get(position + 1).key.substring(0, 1).equals(
						item.key.substring(0, 1))) { // 非末个且与下一个首字符相同
			holder.shortBottomLine.setVisibility(View.VISIBLE);
			holder.longBottomLine.setVisibility(View.GONE);
		} else { // 末个或与下一个首字符不同
			holder.shortBottomLine.setVisibility(View.GONE);
			holder.longBottomLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
