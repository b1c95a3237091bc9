/*
 * A list adapter over types: one inflated row per type, showing its modelName.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.ReportType;

import java.util.ArrayList;

/**
 * 可新建的日报类型列表，每行为类型名称
 */
public class ReportTypeAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ReportType> types;

	public ReportTypeAdapter(Context context, ArrayList<ReportType> types) {
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced. A new row is inflated with
		// attachToRoot false, because the list attaches it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.daily_report_type_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.daily_type_name)).setText(types.get(position).modelName);
		return convertView;
	}
}
