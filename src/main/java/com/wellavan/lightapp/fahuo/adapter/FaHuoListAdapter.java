/*
 * Binds delivery notes to the rows of the delivery-note list. Each row shows the title, send code,
 * order code, amount, type name, and the date with the confirming employee, and the status view is
 * hidden on every row. Rows reuse their views through a ViewHolder kept in the view tag, so the
 * type and date rows set their visibility on both branches. getListItem gives callers typed access
 * to the same list that getItem reads.
 */
package com.wellavan.lightapp.fahuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.fahuo.model.DeliveryDetail;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class FaHuoListAdapter extends BaseAdapter {

	static class ViewHolder {
		TextView titleView;
		LinearLayout codeLayout;
		TextView codeView;
		LinearLayout sentLayout;
		TextView sentView;
		LinearLayout priceLayout;
		TextView priceView;
		LinearLayout typeLayout;
		TextView typeView;
		LinearLayout dateLayout;
		TextView dateView;
		TextView confirmEmpView;
		TextView stateView;
	}

	private Context context;
	/**
	 * The list is held by reference, so later changes to it show up on the next bind.
	 */
	private List<DeliveryDetail> items;

	public FaHuoListAdapter(Context context, List<DeliveryDetail> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public DeliveryDetail getListItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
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
					R.layout.fahuo_listitem, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.order_search_title_tv);
			holder.sentLayout = (LinearLayout) convertView
					.findViewById(R.id.sent_code_ll);
			holder.sentView = (TextView) convertView
					.findViewById(R.id.sent_code_tv);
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
			holder.confirmEmpView = (TextView) convertView
					.findViewById(R.id.order_search_confirmemp_tv);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_search_state_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliveryDetail item = items.get(position);
		holder.titleView.setText(item.title);
		holder.sentView.setText(item.sendCode);
		holder.codeView.setText(item.orderCode);
		// The amount is turned into a string with "" + amount, formatted at the amount scale, and
		// placed after the currency-symbol string resource.
		holder.priceView.setText(context.getString(R.string.currency_symbol)
				+ PriceUtils.format("" + item.amount,
						PriceUtils.getAmountScale(), true));

		// The type row appears only when type is non-null, but it shows typeName; String.valueOf
		// renders a null typeName as "null".
		if (item.type == null) {
			holder.typeLayout.setVisibility(View.GONE);
		} else {
			holder.typeLayout.setVisibility(View.VISIBLE);
			
			holder.typeView
					.setText(String.valueOf(item.typeName));

		}
		
		
		
		String time = item.date;
		// A null or empty date hides the whole date row. The confirming employee is handled only
		// inside the branch where a date exists.
		if (time == null || "".equals(time)) {
			holder.dateLayout.setVisibility(View.GONE);
		} else {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateView.setText(time);
			
			// A null or empty confirmEmp hides its view, and both branches are set because rows
			// are recycled.
			if(item.confirmEmp == null || "".equals(item.confirmEmp)){
				holder.confirmEmpView.setVisibility(View.GONE);
			}else{
				holder.confirmEmpView.setVisibility(View.VISIBLE);
				holder.confirmEmpView.setText(item.confirmEmp);
			}
		
		}
		// The status view is hidden on every row, whatever the item holds.
		holder.stateView.setVisibility(View.GONE);

		return convertView;
	}

}
