/*
 * Binds RecordItem rows to the scan_record_item layout, one row per record. The adapter keeps the
 * caller's list by reference, so changes must be made to that list and followed by
 * notifyDataSetChanged.
 */
package com.wellavan.lightapp.scan.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

/**
 * 扫码记录列表：每行显示数据码、查询结果和查询时间
 */
public class RecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RecordItem> records;

	public RecordAdapter(Context context, ArrayList<RecordItem> records) {
		this.context = context;
		this.records = records;
	}

	public RecordItem getRecord(int position) {
		return records.get(position);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as given; all three text views are set again below, so no old
		// values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.scan_record_item, parent, false);
		}
		RecordItem item = records.get(position);
		((TextView) convertView.findViewById(R.id.scan_record_tv_code)).setText(item.code);
		((TextView) convertView.findViewById(R.id.scan_record_tv_result)).setText(item.result);
		((TextView) convertView.findViewById(R.id.scan_record_tv_time)).setText(item.time);
		return convertView;
	}
}
