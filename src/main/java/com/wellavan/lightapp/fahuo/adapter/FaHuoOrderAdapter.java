/*
 * Binds delivery orders to list rows: title, code, formatted amount, type name, the date with an
 * optional time, the salesman and a status badge. Rows reuse their views through a ViewHolder kept
 * in the view tag. The badge shows the status name, with one background shape for status "1" and
 * another for any other non-blank status.
 */
package com.wellavan.lightapp.fahuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.fahuo.model.DeliveryOrder;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class FaHuoOrderAdapter extends BaseAdapter {

	static class ViewHolder {
		TextView titleView;
		LinearLayout codeLayout;
		TextView codeView;
		LinearLayout priceLayout;
		TextView priceView;
		LinearLayout typeLayout;
		TextView typeView;
		LinearLayout dateLayout;
		TextView dateView;
		TextView salesmanView;
		TextView stateView;
	}

	private Context context;
	/**
	 * The order list is held by reference, so getCount and getView reflect its current contents.
	 */
	private List<DeliveryOrder> orders;

	public FaHuoOrderAdapter(Context context, List<DeliveryOrder> orders) {
		super();
		this.context = context;
		this.orders = orders;
	}

	public DeliveryOrder getOrderItem(int position) {
		return orders.get(position);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrderItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fahuo_order_listitem, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.order_search_title_tv);
			holder.codeLayout = (LinearLayout) convertView
					.findViewById(R.id.order_search_code_ll);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.order_search_code_tv);
			holder.priceLayout = (LinearLayout) convertView
					.findViewById(R.id.order_search_price_ll);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.order_search_price_tv);
			holder.typeLayout = (LinearLayout) convertView
					.findViewById(R.id.order_search_type_ll);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.order_search_type_tv);
			holder.dateLayout = (LinearLayout) convertView
					.findViewById(R.id.order_search_date_ll);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.order_search_date_tv);
			holder.salesmanView = (TextView) convertView
					.findViewById(R.id.sales_man_tv);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_search_state_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliveryOrder item = orders.get(position);
		holder.titleView.setText(item.title);
		holder.codeView.setText(item.code);
		// Unlike FaHuoListAdapter, the amount goes straight to PriceUtils.format without being
		// turned into a string first.
		holder.priceView.setText(context.getString(R.string.currency_symbol)
				+ PriceUtils.format(item.amount, PriceUtils.getAmountScale(),
						true));

		if (item.type == null) {
			holder.typeLayout.setVisibility(View.GONE);
		} else {
			holder.typeLayout.setVisibility(View.VISIBLE);
			
			holder.typeView
					.setText(String.valueOf(item.typeName));

		}
		// With a date and a non-blank time, the row shows the date, two spaces and the time; with
		// a blank time it shows the date alone. A null or empty date hides the row.
		if (item.date == null || "".equals(item.date)) {
			holder.dateLayout.setVisibility(View.GONE);
		} else {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateView.setText(item.date
					+ (CommonUtils.isBlank(item.time) ? "" : "  " + item.time));
		}
		// The salesman text is set on every bind, and its visibility is never changed.
		holder.salesmanView.setText(item.salesman);
		// A blank status hides the badge; otherwise the badge shows statusName.
		if (CommonUtils.isBlank(item.status)) {
			holder.stateView.setVisibility(View.GONE);
		} else {
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText(item.statusName);
			// "1".equals keeps the check null-safe. Status "1" gets the first shape drawable, and
			// every other status gets the second.
			if ("1".equals(item.status)) {
				holder.stateView
						.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
			} else {
				holder.stateView
						.setBackgroundResource(R.drawable.shape_rect_c589c1_radius_3dp);
			}
		}
		
		return convertView;
	}

}
