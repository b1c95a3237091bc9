/*
 * Shows one row per CreditInfo with its name and person, reusing inflated rows through a holder
 * tag. Rows fall back to placeholder strings when either field is empty. The inflater is created
 * once in the constructor and used for every new row.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class CreditListAdapter extends BaseAdapter{

	private ArrayList<CreditInfo> credits;
	private Context context;
	private LayoutInflater inflater;
	
	public CreditListAdapter(Context c, ArrayList<CreditInfo> credits) {
		super();
		context = c;
		this.credits = credits;
		inflater = LayoutInflater.from(c);
	}
	
	/**
	 * Only swaps the reference; a null list shows as empty through getCount.
	 */
	public void setCredits(ArrayList<CreditInfo> credits) {
		this.credits = credits;
	}
	@Override
	public int getCount() {
		return credits != null ? credits.size():0;
	}
	@Override
	public Object getItem(int position) {
		return credits.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	private class CreditViewHolder {
		TextView nameView;
		TextView personView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreditViewHolder holder;
		if (convertView == null) {
			holder = new CreditViewHolder();
			convertView = inflater.inflate(R.layout.cm_credit_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.cm_credit_item_cmname);
			holder.personView = (TextView) convertView.findViewById(R.id.cm_credit_person);
			
			convertView.setTag(holder);
		} else {
			holder = (CreditViewHolder) convertView.getTag();
		}
		
		CreditInfo credit = credits.get(position);
		// A null or empty field gets the fallback text, so text is always set and a recycled row
		// never shows a previous credit's value.
		if (!TextUtils.isEmpty(credit.name)) {
			holder.nameView.setText(credit.name);
		} else {
			holder.nameView.setText(context.getString(R.string.cm_credit_noname));
		}
		
		if (!TextUtils.isEmpty(credit.person)) {
			holder.personView.setText(credit.person);
		} else {
			holder.personView.setText(context.getString(R.string.cm_credit_noperson));
		}
		
		return convertView;
	}

}
