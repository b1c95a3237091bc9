/*
 * Feeds a popup list of plain strings and draws each row's label in one color when it equals the
 * current selection and in another color otherwise. The selection starts as the first item, or as
 * an empty string when the list is empty, and setSelected replaces it. Rows are only recolored
 * when getView runs, so the list has to be redrawn before a new selection shows.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.List;

/**
 * 订单弹出框列表的适配器类，选中项以高亮颜色显示。
 */
public class OrderPopupAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	/**
	 * Compared with equals against each item, so matching is by text, and duplicate strings are
	 * all drawn as selected.
	 */
	private String selected = "";

	public OrderPopupAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		selected = items.size() > 0 ? items.get(0):"";
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are inflated and looked up only for a fresh row. A recycled row reuses the
		// holder kept in its tag, so the text and color below are set again for every position.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_popup_item_view, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.label = (TextView) convertView.findViewById(R.id.order_popupItem);
			holder.divider = convertView.findViewById(R.id.imageView1);
			holder.container = (LinearLayout) convertView.findViewById(R.id.order_popupItem_ll);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position));
		if (selected.equals(items.get(position))) {
			holder.label.setTextColor(Color.parseColor("#ff9908"));
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.INVISIBLE);
			holder.label.setTextColor(Color.parseColor("#1a1a1a"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView label;
		View divider;
		LinearLayout container;
	}

}
