/*
 * List adapter for a filter picker. Each row shows an item's label, plus a check icon only when
 * the item is checked. Rows come from the list passed to the constructor, which is kept by
 * reference. Changing the checked state of those items and refreshing the adapter therefore
 * updates the ticks.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.model.SelectableItem;

import java.util.List;

public class FilterItemAdapter extends BaseListAdapter {
	List<? extends SelectableItem> items;

	public FilterItemAdapter(Context context, List<? extends SelectableItem> dataList) {
		super(context);
		items = dataList;
	}

	@Override
	public int getLayoutId() {

		return R.layout.pd_select_filter_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
		TextView tv = (TextView) holder.findChildView(convertView, R.id.tv);
		ImageView newIconView = (ImageView) holder.findChildView(convertView, R.id.iv);

		// The item is stored as the text view's tag so that code holding the view can read the
		// item back.
		tv.setTag(items.get(position));
		tv.setText(items.get(position).label);
		// Both branches set visibility because recycled rows keep whatever the previous item left.
		if (items.get(position).isChecked()) {
			newIconView.setVisibility(View.VISIBLE);
		} else {
			newIconView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public SelectableItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids change when the list order changes.
		return position;
	}

}
