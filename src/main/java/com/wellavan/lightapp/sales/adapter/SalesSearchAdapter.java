/*
 * Adapter that renders SalesItem search results, reusing a view holder kept in each row's tag.
 * Each row shows title, number and formatted amount. The type, the date with its confirmer, and a
 * state badge appear only when their data is present. State codes "0", "1" and "2" each pick a
 * label and a colored background, and any other value hides the badge.
 */
package com.wellavan.lightapp.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.sales.model.SalesItem;

import java.util.List;

/**
 * 
* @discription 销售搜索适配器
 */
public class SalesSearchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and read at every getCount and getView call.
	 */
	private List<SalesItem> items;

	/**
	 * 构造方法
	 * @param context
	 * @param items
	 */
	public SalesSearchAdapter(Context context, List<SalesItem> items) {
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
		// Ids are positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SalesSearchViewHolder holder = null;
		// New rows are inflated and their views cached in the tag. Recycled rows reuse that
		// holder, so each branch below must set visibility both ways.
		if (convertView == null) {
			holder = new SalesSearchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sales_search_listitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.sales_search_title_tv);
			holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.sales_search_code_ll);
			holder.codeView = (TextView) convertView.findViewById(R.id.sales_search_code_tv);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.sales_search_price_ll);
			holder.priceView = (TextView) convertView.findViewById(R.id.sales_search_price_tv);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.sales_search_type_ll);
			holder.typeView = (TextView) convertView.findViewById(R.id.sales_search_type_tv);
			holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.sales_search_date_ll);
			holder.dateView = (TextView) convertView.findViewById(R.id.sales_search_date_tv);
			holder.confirmEmpView = (TextView) convertView.findViewById(R.id.sales_search_confirmemp_tv);
			holder.stateView = (TextView) convertView.findViewById(R.id.sales_search_state_iv);
			convertView.setTag(holder);
		} else {
			holder = (SalesSearchViewHolder) convertView.getTag();
		}

		final SalesItem item = items.get(position);		
		
		// 销售单标题
		holder.titleView.setText(item.title);
		// 销售单号
		holder.codeView.setText(item.code);
		// 价格
		holder.priceView.setText("¥"+PriceUtils.formatScaleGrouped(item.amount+"",PriceUtils.getAmountDecimalMaxLength(),true));
		
		// Type uses CommonUtils.isBlank, whereas the date, confirmer and state checks below test
		// only for null or empty strings.
		if (CommonUtils.isBlank(item.typeName)) {
			holder.typeLayout.setVisibility(View.GONE);
		} else {
			holder.typeLayout.setVisibility(View.VISIBLE);
			holder.typeView.setText(item.typeName);
		}

		if (item.date == null || "".equals(item.date)) {
			holder.dateLayout.setVisibility(View.GONE);
		} else {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateView.setText(item.date);

			// The confirmer is checked only inside the date branch; its name is shown followed by
			// the submit string.
			if (item.confirmEmpName == null || "".equals(item.confirmEmpName)) {
				holder.confirmEmpView.setVisibility(View.GONE);
			} else {
				holder.confirmEmpView.setVisibility(View.VISIBLE);
				holder.confirmEmpView.setText(item.confirmEmpName + context.getString(R.string.submit));
			}
		}

		// Made visible first so that a recycled row whose badge was hidden earlier shows it again
		// when this item has a known state.
		holder.stateView.setVisibility(View.VISIBLE);

		if (item.state == null || "".equals(item.state)) {
			holder.stateView.setVisibility(View.GONE);
		} else {
			// The three known states map to the wait_confirm, has_confirm and be_back labels, each
			// on its own colored shape. For example, state "1" shows has_confirm on the 89d499
			// shape.
			if ("0".equals(item.state)) {
				holder.stateView.setText(context.getString(R.string.wait_confirm));
				holder.stateView.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
			} else if ("1".equals(item.state)) {
				holder.stateView.setText(context.getString(R.string.has_confirm));
				holder.stateView.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
			} else if ("2".equals(item.state)) {
				holder.stateView.setText(context.getString(R.string.be_back));
				holder.stateView.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
			} else {
				// Any other state value hides the badge rather than showing an unknown label.
				holder.stateView.setVisibility(View.GONE);
			} 
		}
		return convertView;
	}

	// 销售列表条目
	static class SalesSearchViewHolder {
		TextView titleView;
		LinearLayout codeLayout;
		TextView codeView;
		LinearLayout priceLayout;
		TextView priceView;
		LinearLayout typeLayout;
		TextView typeView;
		LinearLayout dateLayout;
		TextView dateView;
		TextView confirmEmpView;
		TextView stateView;
	}

}
