/*
 * Binds check records to rows of the check_record_item layout through the base list adapter, which
 * supplies the row view and holder. Each row shows the terminal name and hides the code, template
 * and remark views when their data is empty. The list is kept by reference, and getRecord gives
 * the tap listener the same object a row displays.
 */
package com.wellavan.lightapp.terminalcheck.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;

import java.util.ArrayList;

public class CheckRecordAdapter extends BaseListAdapter {
	
	private Context context;
	private ArrayList<CheckRecord> records;

	public CheckRecordAdapter(Context context, ArrayList<CheckRecord> records) {
		super(context);
		this.context = context;
		this.records = records;
	}

	@Override
	public int getLayoutId() {
		return R.layout.check_record_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		// 终端名称
		TextView name = (TextView) holder.findChildView(convertView,R.id.id_checkitem_cmname);
		
		// 终端编号
		TextView code = (TextView) holder.findChildView(convertView,R.id.id_checkitem_cmcode);

		// 模板名称
		TextView template = (TextView) holder
				.findChildView(convertView, R.id.id_checkitem_templetname);
		
		// 时间 员工
		TextView remarks = (TextView) holder
				.findChildView(convertView, R.id.id_checkitem_remarks);
		
		// 加载数据
		CheckRecord record = records.get(position);
		
		name.setText(record.cmName);
		
		// 判断数据是否存在
		if (!TextUtils.isEmpty(record.cmCode)) {
			code.setVisibility(View.VISIBLE);
			code.setText(record.cmCode);
		} else {
			code.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(record.templateName)) {
			template.setVisibility(View.VISIBLE);
			template.setText(record.templateName);
		} else {
			template.setVisibility(View.GONE);
		}
		
		// 时间 员工
		if (!TextUtils.isEmpty(record.createTime) && !TextUtils.isEmpty(record.empName)) {
			remarks.setVisibility(View.VISIBLE);
			remarks.setText(String.format("%s %s", record.createTime, record.empName));
		} else if (!TextUtils.isEmpty(record.createTime)) {
			remarks.setVisibility(View.VISIBLE);
			remarks.setText(record.createTime);
			
		} else if (!TextUtils.isEmpty(record.empName)) {
			remarks.setVisibility(View.VISIBLE);
			remarks.setText(record.empName);
		} else {
			remarks.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public CheckRecord getRecord(int position) {
		return records.get(position);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they stay tied to a record only while the list is
		// unchanged.
		return position;
	}

}
