/*
 * Lists return orders, one row per ReturnOrder, using a view holder kept in the row tag. Each row
 * shows the goods name, order code, amount, variety count, submit time and submitter, a state
 * badge and an optional supplier line. The badge text and background come from reverseStatus first
 * and then from status.
 */
package com.wellavan.lightapp.returngoods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsOrderAdapter extends BaseAdapter {
	private Context context;
	public List<ReturnOrder> items;
	/**
	 * Set through setListener; getView does not read it.
	 */
	private OrderListener listener;
	
	public List<ReturnOrder> getItems() {
		return items;
	}
	public void setListener(OrderListener listener) {
		this.listener = listener;
	}

	public ReturnGoodsOrderAdapter(Context context) {
		this.items = new ArrayList<ReturnOrder>();
		this.context = context;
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
	public View getView(int arg0, View convertView, ViewGroup parent) {
		final OrderViewHolder orderItem;
		// The row is inflated against the parent without being attached, and its child views are
		// cached in the holder tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.return_goods_orders_list_item, parent, false);
			orderItem = new OrderViewHolder();
			orderItem.goodsName = (TextView) convertView.findViewById(R.id.rgoli_tv_good_name);
			orderItem.orderCode = (TextView) convertView.findViewById(R.id.rgoli_tv_return_order_code);
			orderItem.money = (TextView) convertView.findViewById(R.id.rgoli_tv_return_order_money);
			orderItem.varietyCount = (TextView) convertView.findViewById(R.id.rgoli_tv_return_variety_count);
			orderItem.submitTime = (TextView) convertView.findViewById(R.id.rgoli_tv_submit_time);
			orderItem.submitUser = (TextView) convertView.findViewById(R.id.rgoli_tv_submit_user);
			orderItem.stateView = (TextView) convertView.findViewById(R.id.rgoli_iv_state);
			orderItem.supplierLayout =  (LinearLayout) convertView.findViewById(R.id.rgoli_ll_supplier) ;
			orderItem.supplierName = (TextView) convertView.findViewById(R.id.rgoli_tv_supplier) ;
			convertView.setTag(orderItem);
		} else {
			orderItem = (OrderViewHolder) convertView.getTag();
		}
		
		final ReturnOrder order = items.get(arg0);
		orderItem.goodsName.setText(order.goodsName);
		orderItem.orderCode.setText(order.orderCode);
		// The amount shown is actualAmount, unless it parses to 0 or fails to parse, in which case
		// amount is used; a failed parse of amount gives 0. For example, actualAmount "" and
		// amount "50" give 50.0, formatted to the amount decimal limit with grouping, after "¥".
		orderItem.money.setText(new StringBuilder().append("¥").append(PriceUtils.formatScaleGrouped(new StringBuilder()
		.append(CommonUtils.parseDoubleOr(order.actualAmount, 0.0)==0.0?CommonUtils.parseDoubleOr(order.amount, 0.0):CommonUtils.parseDoubleOr(order.actualAmount, 0.0)).append("").toString(),   
				PriceUtils.getAmountDecimalMaxLength(), true)).toString());
		// The variety count is turned into text by string concatenation.
		orderItem.varietyCount.setText(order.varietyCount + "");
		orderItem.submitTime.setText(order.submitTime);
		// The submitter's name is followed directly by the localized "submit" string, with no
		// separator.
		orderItem.submitUser.setText(new StringBuilder().append(order.submitUser).append(context.getString(R.string.submit)).toString());
		// The reverse states "1" and "2" are checked before status, so they win over any status
		// value.
		if ("1".equals(order.reverseStatus)) {
			orderItem.stateView.setText(context.getString(R.string.beihongchong));
			orderItem.stateView.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
		}else if("2".equals(order.reverseStatus)){
			orderItem.stateView.setText(context.getString(R.string.hongchong));
			orderItem.stateView.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
		}else if ("0".equals(order.status)) {
			orderItem.stateView.setText(context.getString(R.string.label_kaoqin_7));
			orderItem.stateView.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
		} else if ("1".equals(order.status)) {
			orderItem.stateView.setText(context.getString(R.string.has_finish));
			orderItem.stateView.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
		} else if ("2".equals(order.status)) {
			orderItem.stateView.setText(context.getString(R.string.label_kaoqin_8_1));
			orderItem.stateView.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
		} else if ("3".equals(order.status)) {
			orderItem.stateView.setText(context.getString(R.string.has_approve));
			orderItem.stateView.setBackgroundResource(R.drawable.shape_rect_ffa82c_radius_3dp);
		}
		
		// The supplier line shows only when a supplier name is present, and it is hidden again on
		// recycled rows.
		if (!TextUtils.isEmpty(order.supplierName)) {
			orderItem.supplierName.setText(order.supplierName);
			orderItem.supplierLayout.setVisibility(View.VISIBLE);
		}else {
			orderItem.supplierLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class OrderViewHolder {
		public TextView goodsName;
		public TextView orderCode;
		public TextView money;
		public TextView varietyCount;
		public TextView submitTime;
		public TextView submitUser;
		public TextView stateView;
		public LinearLayout supplierLayout ;
		public TextView supplierName ;
	}

	/**
	 * The interface declares no methods.
	 */
	public interface OrderListener {
	}
	
	}
