/*
 * Binds a list of past orders for one product into rows that show order code, submitter,
 * submission date, unit price and quantity. Row views are found through the holder that
 * BaseListAdapter passes in, then filled from the OrderBean at that position. The unit name is
 * looked up in the offline product cache. The same list backs getCount, getItem and getOrder, so a
 * position means the same order in each of them.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class OrderProductHistoryAdapter extends BaseListAdapter {
	private List<OrderBean> orders = null;

	public OrderProductHistoryAdapter(Context mContext, List<OrderBean> orders) {
		super(mContext);
		this.orders = orders;
	}

	@Override
	public int getLayoutId() {
		return R.layout.order_product_history_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		TextView tvOrderCode = (TextView) holder.findChildView(convertView, R.id.orderCode);
		TextView tvPrice = (TextView) holder.findChildView(convertView, R.id.tvPrice);
		TextView tvCount = (TextView) holder.findChildView(convertView, R.id.tvCount);
		TextView tvSubmitor = (TextView) holder.findChildView(convertView, R.id.tvSubmitor);
		TextView tvSubmitDate = (TextView) holder.findChildView(convertView, R.id.tvSubmitDate);
		View vLl = holder.findChildView(convertView, R.id.ll);
		
		// The first row hides the ll view and every later row shows it. Both branches are needed
		// because a recycled row keeps its previous visibility.
		if(position == 0){
			vLl.setVisibility(View.GONE);
		}else{
			vLl.setVisibility(View.VISIBLE);
		}
		OrderBean order = orders.get(position);
		tvOrderCode.setText(order.code);
		tvSubmitor.setText(order.confirmEmp);
		// 截取时间的前10个字符显示
		if (order.date != null && order.date.length() > 10) {
			// Only values longer than 10 characters are shown, cut to their first 10. A null
			// value, or one of 10 or fewer characters, clears the field.
			tvSubmitDate.setText(order.date.substring(0, 10));
		} else {
			tvSubmitDate.setText("");
		}
		// Without a product, the price and count views keep whatever text they already held.
		if (order.product != null) {
			OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(order.product.getUnitId());
			tvPrice.setText("¥"
					+ PriceUtils.formatScaleGrouped(
							CommonUtils.toDoubleOr(order.product.getPrice(), 0.0) + "",
							PriceUtils.getPriceDecimalMaxLength(), true)
					+ (unit == null ? "" : "/" + unit.getName()));
			tvCount.setText(order.product.count);
		}
		return convertView;
	}

	public OrderBean getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
