/*
 * Binds searched orders into list rows that show title, code, an amount, optional type, date,
 * confirmer and supplier sections, and a colored state badge. getView reuses rows through a
 * ViewHolder kept in each view's tag, then sets the fields for the current OrderBean and shows or
 * hides optional sections by whether their data is present. Divider views depend on the row's
 * position against the list size, so the first and last rows draw differently from the middle
 * ones. The order's state string chooses both which amount is shown and the badge's text and
 * background.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

/**
 *
 * description:	订单搜索适配器
 *
 */
public class OrderSearchAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderBean> orders;

	/**
	 * The list is stored, not copied, and getCount reads its size on each call, so changes to it
	 * show once the adapter is refreshed.
	 */
	public OrderSearchAdapter(Context context, List<OrderBean> orders){
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and looks up each child once. A recycled row gets its
		// holder back from the tag, so visibilities below are set explicitly for each order to
		// clear what the previous one left.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_search_listitem, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.order_search_title_tv);
			holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_code_ll);
			holder.codeText = (TextView) convertView.findViewById(R.id.order_search_code_tv);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.order_search_price_ll);
			holder.priceText = (TextView) convertView.findViewById(R.id.order_search_price_tv);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_type_ll);
			holder.typeText = (TextView) convertView.findViewById(R.id.order_search_type_tv);
			holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.order_search_date_ll);
			holder.dateText = (TextView) convertView.findViewById(R.id.order_search_date_tv);
			holder.confirmEmpText = (TextView) convertView.findViewById(R.id.order_search_confirmemp_tv);
			holder.supplierLayout = (LinearLayout) convertView.findViewById(R.id.order_search_supplier_ll);
			holder.supplierText = (TextView) convertView.findViewById(R.id.order_search_supplier_tv);
			holder.stateText = (TextView) convertView.findViewById(R.id.order_search_state_iv);
			holder.line = convertView.findViewById(R.id.line);
			holder.lineBottom = convertView.findViewById(R.id.lineB);
			holder.lineTop = convertView.findViewById(R.id.lineT);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		OrderBean ob = orders.get(position);
		holder.titleText.setText(ob.title);
		holder.codeText.setText(ob.code);

		// Example with three orders: row 0 shows the top line and the middle line, row 1 shows
		// only the middle line, and row 2 shows only the bottom line. A single order shows the top
		// and bottom lines with no middle line.
		if (position == 0) {
			holder.lineTop.setVisibility(View.VISIBLE);
		} else {
			holder.lineTop.setVisibility(View.GONE);
		}
		if (position == (orders.size()-1)) {
			holder.line.setVisibility(View.GONE);
			holder.lineBottom.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.lineBottom.setVisibility(View.GONE);
		}
        
		// State "0" shows the order's amount. Any other state, including null, shows its price.
		// Both are formatted with the amount decimal length and grouping.
		if (!"0".equals(ob.state)) {
			holder.priceText.setText("¥" + PriceUtils.formatScaleGrouped(ob.price + "", PriceUtils.getAmountDecimalMaxLength(), true));
		} else {
			holder.priceText.setText("¥" + PriceUtils.formatScaleGrouped(ob.amount + "", PriceUtils.getAmountDecimalMaxLength(), true));
		}
		
		// The section's visibility follows typeInfo, while its text comes from typeName.
		if (ob.typeInfo != null) {
			holder.typeLayout.setVisibility(View.VISIBLE);
			holder.typeText.setText(String.valueOf(ob.typeName));
		} else {
			holder.typeLayout.setVisibility(View.GONE);
		}

		if (ob.date != null && !"".equals(ob.date)) {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateText.setText(ob.date);
			// The confirmer text is set only inside the date branch, so its visibility is updated
			// only for orders that have a date.
			if (ob.confirmEmp != null && !"".equals(ob.confirmEmp)) {
				holder.confirmEmpText.setVisibility(View.VISIBLE);
				holder.confirmEmpText.setText(ob.confirmEmp);
			} else {
				holder.confirmEmpText.setVisibility(View.GONE);
			}
		} else {
			holder.dateLayout.setVisibility(View.GONE);
		}
		
		if (ob.supplier != null && !"".equals(ob.supplier)) {
			holder.supplierLayout.setVisibility(View.VISIBLE);
			holder.supplierText.setText(ob.supplier);
		} else {
			holder.supplierLayout.setVisibility(View.GONE);
		}
		// Made visible first because a recycled row may have hidden it; the branches below hide it
		// again for a missing, empty or unmapped state.
		holder.stateText.setVisibility(View.VISIBLE);
		// States "0" to "4" each map to a string resource and a background drawable, and "1" and
		// "3" share the same background. For example, state "4" shows part_send, while "7" hides
		// the badge.
		if (ob.state != null && !"".equals(ob.state)) {
			if ("0".equals(ob.state)) {
				holder.stateText.setText(context.getString(R.string.un_approve));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
			} 
			else if ("1".equals(ob.state)) {
				holder.stateText.setText(context.getString(R.string.has_approve));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
			} 
			else if ("2".equals(ob.state)) {
				holder.stateText.setText(context.getString(R.string.label_kaoqin_8_1));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
			}
			else if ("3".equals(ob.state)) {
				holder.stateText.setText(context.getString(R.string.has_send));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
			} 
			else if ("4".equals(ob.state)) {
				holder.stateText.setText(context.getString(R.string.part_send));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_c589c1_radius_3dp);
			} else {
				holder.stateText.setVisibility(View.GONE);
			}
		 }else {
			holder.stateText.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Static, so holders keep no reference to the adapter. It caches the row's child views found
	 * when the layout is inflated.
	 */
	static class ViewHolder {
		TextView titleText;
		LinearLayout codeLayout;
		TextView codeText;
		LinearLayout priceLayout;
		TextView priceText;
		LinearLayout typeLayout;
		TextView typeText;
		LinearLayout dateLayout;
		TextView dateText;
		LinearLayout supplierLayout;
		TextView supplierText;
		TextView confirmEmpText;
		TextView stateText;
		View line;
		View lineTop;
		View lineBottom;
		
	}
}
