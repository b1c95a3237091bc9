/*
 * Feeds a list view with one row per TrialBusinessInfo, showing its icon and name. setBusinesses
 * replaces the adapter's private list, and getView builds each row from that list. It inflates a
 * row layout only when no recycled view is given, and otherwise reuses the child views cached in
 * the row's tag.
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

public class BusinessListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Owned by the adapter: setBusinesses copies entries into it, so later adds or removes on the
	 * caller's list do not show here.
	 */
	private ArrayList<TrialBusinessInfo> businesses = new ArrayList<TrialBusinessInfo>();
	
	public BusinessListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Clears and then adds all, so each call replaces the contents instead of appending. A null
	 * list throws from addAll. Nothing here notifies observers, so a shown list redraws only after
	 * notifyDataSetChanged.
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
		// The position doubles as the id, so ids are not stable across setBusinesses calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrialBusinessInfo info = businesses.get(position);
		BusinessViewHolder myHolder;
		
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.trial_select_business_list_item_layout, null);
			myHolder = new BusinessViewHolder();
			myHolder.icon = (ImageView) convertView.findViewById(R.id.trial_select_business_listitem_icon);
			myHolder.text = (TextView) convertView.findViewById(R.id.trial_select_business_listitem_text);
			convertView.setTag(myHolder);
		} else {
			myHolder = (BusinessViewHolder) convertView.getTag();
		}
		
		ImageLoader.with(context).load(info.icon).into(myHolder.icon);
		myHolder.text.setText(info.name);
		
		return convertView;
	}
	
	private class BusinessViewHolder{
		ImageView icon;
		TextView text;
	}

}
