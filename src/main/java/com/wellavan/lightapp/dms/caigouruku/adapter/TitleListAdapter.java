/*
 * List adapter for the order list rows. getView reuses rows through a ViewHolder, fills title,
 * state name, type name and date from each OrderItem, and picks one of two state backgrounds based
 * on the state code. It reads the list given to the constructor directly, so the caller changes
 * that list and then calls notifyDataSetChanged.
 */
package com.wellavan.lightapp.dms.caigouruku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigouruku.model.OrderItem;

import java.util.List;

public class TitleListAdapter extends BaseAdapter {

	/**
	 * Holds one row's views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView titleTv;
		TextView stateTv;
		TextView typeTv;
		TextView dateTv;
	}

	private Context context;
	private List<OrderItem> items;

	public TitleListAdapter(Context context, List<OrderItem> items)
	{
		this.context = context;
		this.items = items;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no row to reuse.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dms_cgrk_listitem, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.stateTv = (TextView) convertView
					.findViewById(R.id.state_tv);
			holder.typeTv = (TextView) convertView
					.findViewById(R.id.fh_type_tv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.fh_date_tv);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetched after the holder is ready, so every field is reset on each bind and a recycled
		// row shows no stale data.
		OrderItem item = items.get(position);
		holder.titleTv.setText(item.title);
		holder.stateTv.setText(item.stateName);
		holder.typeTv.setText(item.typeName);
		holder.dateTv.setText(item.date);
		// Concatenating with "" turns a null stateCode into "null" rather than throwing. Only
		// "FH_DQS" gets the first background; every other code, null included, gets the second.
		if("FH_DQS".equals(""+item.stateCode))
			holder.stateTv.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
		else
			holder.stateTv.setBackgroundResource(R.drawable.shape_rect_ffa82c_radius_3dp);
		return convertView;
	}

}
