/*
 * Binds a list of OrderOption entries into rows of an approval notice person list. Each row shows
 * the option's label and value. The row's detail view carries its entry as a tag, so
 * ApprovePersonDetailClickListener can open that person's directory page. BaseListAdapter supplies
 * the holder passed into getView.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.order.model.OrderOption;

import java.util.List;

/**
 * 订单-审核-审核通知人适配器
 * 
 */
public class ApprovePersonAdapter extends BaseListAdapter {

	/**
	 * The list is held by reference, so changes to the caller's list show on the next refresh.
	 * getCount reads its size, so the list must not be null.
	 */
	private List<OrderOption> persons;

	public ApprovePersonAdapter(Context context, List<OrderOption> persons) {
		super(context);
		this.persons = persons;
	}

	@Override
	public int getLayoutId() {
		return R.layout.approve_person_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		return bindView(position, convertView, parent, holder);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		OrderOption person = persons.get(position);
		TextView tvName = (TextView) holder.findChildView(convertView, R.id.tvName);
		TextView tvMobile = (TextView) holder.findChildView(convertView, R.id.tvMobile);
		TextView tvDetail = (TextView) holder.findChildView(convertView, R.id.tvDetail);

		// The click listener reads the entry back from this tag, so the tag must sit on the same
		// view that gets the listener.
		tvDetail.setTag(person);
		tvName.setText(person.label);
		tvMobile.setText(person.value);
		tvDetail.setOnClickListener(new ApprovePersonDetailClickListener(this));
		
		return convertView;
	}

	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	


}
