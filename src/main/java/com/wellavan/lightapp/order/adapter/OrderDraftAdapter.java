/*
 * Lists saved order drafts, binding each OrderBean's title, code, amount, optional type and
 * optional date into a recycled row. Each row's delete button carries its OrderBean as a tag and
 * gets an OrderDraftDeleteClickListener. That listener forwards the click to the OnDeleteListener
 * set through setListener. Without a listener, delete clicks do nothing.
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
 * 订单草稿搜索的Listview的适配器
 * 
 */
public class OrderDraftAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<OrderBean> items;
	
	/**
	 * Package-private so OrderDraftDeleteClickListener can read it at click time. Because it is
	 * read on each click, it can be set or replaced after rows are already bound.
	 */
	OnDeleteListener listener;
	
	/**
	 * Receives the draft whose delete button was pressed. The adapter itself removes nothing from
	 * its list.
	 */
	public interface OnDeleteListener{
		void onDeleteClick(OrderBean order);
	}
	
	public OrderDraftAdapter(Context context,List<OrderBean> items) {
		this.context = context;
		this.items=items;
	}
	
	
	
	public void setListener(OnDeleteListener listener) {
		this.listener = listener;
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		OrderDraftViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new OrderDraftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_draft_listitem, null);
			
			viewHolder.titleText = (TextView)convertView.findViewById(R.id.order_search_title_tv);
			
			viewHolder.codeLayout = (LinearLayout)convertView.findViewById(R.id.order_search_code_ll);
			viewHolder.codeText = (TextView)convertView.findViewById(R.id.order_search_code_tv);
			
			viewHolder.priceLayout = (LinearLayout)convertView.findViewById(R.id.order_search_price_ll);
			viewHolder.priceText = (TextView)convertView.findViewById(R.id.order_search_price_tv);
			
			viewHolder.typeLayout = (LinearLayout)convertView.findViewById(R.id.order_search_type_ll);
			viewHolder.typeText = (TextView)convertView.findViewById(R.id.order_search_type_tv);
			
			viewHolder.dateLayout = (LinearLayout)convertView.findViewById(R.id.order_search_date_ll);
			viewHolder.dateText = (TextView)convertView.findViewById(R.id.order_search_date_tv);
			viewHolder.deleteButton = (TextView)convertView.findViewById(R.id.btnDelete);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderDraftViewHolder) convertView.getTag();
		}
		
		OrderBean order = items.get(position);
		// The tag is reset on every bind, so a recycled button points at the draft now shown in
		// its row.
		viewHolder.deleteButton.setTag(order);
		
		viewHolder.titleText.setText(order.title);
		viewHolder.codeText.setText(order.code);
		//按金额类型显示对应金额
		if("1".equals(order.amountType)){
			// An amountType of "1" shows amount. Any other value, including null, shows
			// alternateAmount. Both use the amount decimal length with grouping.
			viewHolder.priceText.setText("\u00A5"+PriceUtils.formatScaleGrouped(""+order.amount,PriceUtils.getAmountDecimalMaxLength(), true) );
		}
		else{
			viewHolder.priceText.setText("\u00A5"+PriceUtils.formatScaleGrouped(""+order.alternateAmount,PriceUtils.getAmountDecimalMaxLength(), true) );
		}
		
		// typeInfo decides whether the type row is visible, while the text shown comes from
		// typeName.
		if (order.typeInfo != null) {
			viewHolder.typeLayout.setVisibility(View.VISIBLE);
			viewHolder.typeText.setText(String.valueOf(order.typeName));
		}
		else {
			viewHolder.typeLayout.setVisibility(View.GONE);
		}
		
		// The date row hides for a null or empty date and is re-shown otherwise, because the view
		// may be recycled.
		if (order.date == null || "".equals(order.date)) {
			viewHolder.dateLayout.setVisibility(View.GONE);
		}
		else {
			viewHolder.dateLayout.setVisibility(View.VISIBLE);
			viewHolder.dateText.setText(order.date);
		}
		// A fresh listener is attached on each bind. It holds only the adapter and reads the draft
		// from the button tag.
		viewHolder.deleteButton.setOnClickListener(new OrderDraftDeleteClickListener(this));
		
		return convertView;
	}
	
	static class OrderDraftViewHolder {
		TextView titleText;
		LinearLayout codeLayout;
		TextView codeText;
		LinearLayout priceLayout;
		TextView priceText;
		LinearLayout typeLayout;
		TextView  typeText;
		LinearLayout dateLayout;
		TextView  dateText;
		TextView deleteButton;
	}

}
