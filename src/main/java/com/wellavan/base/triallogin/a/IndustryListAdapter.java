/*
 * Feeds a list view with industry rows built from TrialBusinessInfo entries. Each row shows an
 * icon, a name, and a check mark when the entry's selected flag is set. setBusinesses fills a
 * private copy of the list, and getView builds rows from it. Rows are inflated only when no
 * recycled view is given; otherwise the child views cached in the tag are reused.
 */
package com.wellavan.base.triallogin.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.triallogin.model.TrialBusinessInfo;

import java.util.ArrayList;

public class IndustryListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<TrialBusinessInfo> businesses = new ArrayList<TrialBusinessInfo>();
	
	public IndustryListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Replaces the whole contents instead of appending. A changed selected flag shows only after
	 * notifyDataSetChanged makes the list call getView again.
	 */
	public void setBusinesses(ArrayList<TrialBusinessInfo> businesses) {
		this.businesses.clear();
		this.businesses.addAll(businesses);
	}
	
	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public Object getItem(int position) {
		return businesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrialBusinessInfo info = businesses.get(position);
		IndustryViewHolder myHolder;
		
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.trial_change_industry_list_item_layout, null);
			myHolder = new IndustryViewHolder();
			myHolder.icon = (ImageView) convertView.findViewById(R.id.trial_change_industry_listitem_icon);
			myHolder.text = (TextView) convertView.findViewById(R.id.trial_change_industry_listitem_text);
			myHolder.selectMark = (ImageView) convertView.findViewById(R.id.trial_change_industry_listitem_select);
			convertView.setTag(myHolder);
		} else {
			myHolder = (IndustryViewHolder) convertView.getTag();
		}
		
		ImageLoader.with(context).load(info.icon).into(myHolder.icon);
		myHolder.text.setText(info.name);

		// Both branches set visibility because a recycled row keeps whatever the previous entry
		// left. Without the GONE branch, an unselected row could show a stale mark.
		if (info.selected) {
			myHolder.selectMark.setVisibility(View.VISIBLE);
		}else {
			myHolder.selectMark.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private class IndustryViewHolder{
		ImageView icon;
		TextView text;
		ImageView selectMark;
	}

}
