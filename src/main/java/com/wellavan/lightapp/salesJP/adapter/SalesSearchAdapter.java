/*
 * Binds SalesItem search results to rows showing title, code, amount, an optional order type, and
 * an optional date with the confirming employee. Rows are recycled through a holder kept in the
 * view's tag, so each optional part is shown or hidden on every bind.
 */
package com.wellavan.lightapp.salesJP.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.sales.model.SalesItem;

import java.util.List;

public class SalesSearchAdapter extends BaseAdapter {
	private List<SalesItem> items; // 数据
	private Context context; // 上下文
	
	/**
	 * 列表项适配器构造方法
	 * 
	 * @param context 上下文
	 * @param items 数据集合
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
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are list positions, not order ids.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SalesSearchViewHolder holder = null;
		
		// Subviews are found only when a new row is inflated, and reused from the holder when a
		// row is recycled.
		if(null == convertView) {
			holder = new SalesSearchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sales_jp_search_listitem, null);
			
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
			
			holder.stateImage = (ImageView) convertView.findViewById(R.id.sales_search_state_iv);
			
			convertView.setTag(holder);
		}
		else {
			holder = (SalesSearchViewHolder)convertView.getTag();
		}
		
		SalesItem info = items.get(position);
		
		holder.titleView.setText(info.title);		
		holder.codeView.setText(info.code);
		// The amount is concatenated into a string before formatting, using the amount precision,
		// and prefixed with a yen sign.
		holder.priceView.setText("¥" + PriceUtils.formatScaleGrouped(info.amount + "", PriceUtils.getAmountDecimalMaxLength(), true));
		
		// The type row is hidden when the type name is blank, and is shown again explicitly
		// because rows are recycled.
		if(!CommonUtils.isBlank(info.typeName)) {
			holder.typeLayout.setVisibility(View.VISIBLE);
			holder.typeView.setText(info.typeName);
		}
		else {
			holder.typeLayout.setVisibility(View.GONE);
		}
		
		// The employee line lives inside the date row, so hiding the date row also hides the
		// employee, whatever confirmEmp holds.
		if(info.date != null && !"".equals(info.date)) {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateView.setText(info.date);
			if(info.confirmEmp != null && !"".equals(info.confirmEmp)) {
				holder.confirmEmpView.setVisibility(View.VISIBLE);
				// The employee name is followed by the localized submit label.
				holder.confirmEmpView.setText(info.confirmEmp + context.getString(R.string.submit));
			}
			else {
				holder.confirmEmpView.setVisibility(View.GONE);
			}
		}
		else {
			holder.dateLayout.setVisibility(View.GONE);
		}
		// The state icon is hidden on every bind, so no row of this list ever shows it.
		holder.stateImage.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * Holds the views of one search row; the code and price layouts are kept but their visibility
	 * is never changed.
	 */
	static class SalesSearchViewHolder {
		/**题头*/
		TextView titleView;
		/**编码*/
		LinearLayout codeLayout;
		TextView codeView;
		/**金额*/
		LinearLayout priceLayout;
		TextView priceView;
		/**开单类型*/
		LinearLayout typeLayout;
		TextView typeView;
		/**日期、确认员工*/
		LinearLayout dateLayout;
		TextView dateView;
		TextView confirmEmpView;
		/**状态图标*/
		ImageView stateImage;
	}
}
