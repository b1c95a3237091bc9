/*
 * Binds each shipment order to a list row showing its title, code, shipment type and date as plain
 * text. Rows are reused through a holder kept in the view's tag.
 */
package com.wellavan.lightapp.dms.huidanqueren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.huidanqueren.model.OrderItem;

import java.util.List;

/**
 * 发货单列表Adapter，显示标题、单号、发货类型与发货日期
 */
public class SentOrderAdapter extends BaseAdapter {

	/**
	 * The caller's list of orders, read by position on every bind.
	 */
	private List<OrderItem> items;
	private Context context;

	public SentOrderAdapter(Context context, List<OrderItem> items) {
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
		// Ids are positions, so they change if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		SentOrderViewHolder viewHolder;
		// A new row is inflated without a parent, and its four text views are cached in a holder.
		// Recycled rows reuse that holder.
		if (convertView == null) {
			viewHolder = new SentOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dms_sentorder_listitem, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.codeView = (TextView) convertView
					.findViewById(R.id.code_tv);
			viewHolder.typeView = (TextView) convertView.
					findViewById(R.id.fh_type_tv);
			viewHolder.dateView = (TextView) convertView.
					findViewById(R.id.fh_date_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SentOrderViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so no text from a recycled row's previous order
		// remains.
		OrderItem item = items.get(position);
		viewHolder.titleView.setText(item.title);
		viewHolder.codeView.setText(item.code);
		viewHolder.typeView.setText(item.type);
		viewHolder.dateView.setText(item.date);
		return convertView;
	}


	static class SentOrderViewHolder {
		public TextView titleView;
		public TextView codeView;
		public TextView typeView;
		public TextView dateView;

	}
}
