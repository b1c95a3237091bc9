/*
 * Lists pushed memo entries. Each row shows a company name and an address, followed by one child
 * view per detail line, which is built fresh every time the row is bound. A top separator is shown
 * on every row except the first, so adjacent rows are split by exactly one line.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;
import java.util.List;

public class MemoPushListAdapter extends BaseAdapter {

	/**
	 * Public and replaced by the constructor's list, so outside code can reach and change the data
	 * being shown.
	 */
	public List<MemoPushInfo> items = new ArrayList<MemoPushInfo>();
	public Context context;

	public MemoPushListAdapter(Context context, List<MemoPushInfo> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemoPushHolder holder = null;
		
		if (convertView == null) {
			holder = new MemoPushHolder();
			convertView = View.inflate(context, R.layout.acty_visit_memo_push_list_item, null);
			holder.topLine = convertView.findViewById(R.id.avmpli_line_top);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.avmpli_ll_content);
			holder.addressView = (TextView)convertView.findViewById(R.id.avmpli_tv_commpany_address);
			holder.companyNameView = (TextView)convertView.findViewById(R.id.avmpli_tv_commpany_name);
			
			convertView.setTag(holder);
		}else{
			holder = (MemoPushHolder)convertView.getTag();
		}
		// The first row hides its top line so the list does not start with a separator.
		if(position == 0){
			holder.topLine.setVisibility(View.GONE);
		}else{
			holder.topLine.setVisibility(View.VISIBLE);
		}
		final MemoPushInfo info = items.get(position);
		
		holder.companyNameView.setText(info.companyName);
		holder.addressView.setText(info.address);
		// A recycled row still holds the detail views of the entry it showed before. Removing them
		// here keeps lines from piling up across binds.
		if (holder.contentLayout != null
				&& holder.contentLayout.getChildCount() > 0) {
			holder.contentLayout.removeAllViews();
		}
		// A null or empty detailLines list leaves the content area empty.
		if (info.detailLines != null && info.detailLines.size() > 0) {
			for (int i = 0; i < info.detailLines.size(); i++) {
				// A new content view is built for each detail line on every bind, so the cost
				// grows with the number of lines shown.
				MemoPushDetailDataInfoAdapterContentView itemView = new MemoPushDetailDataInfoAdapterContentView(
						context);
				itemView.setContent(info.detailLines.get(i));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				holder.contentLayout.addView(itemView, lp);
			}
		}

		return convertView;
	}

	public class MemoPushHolder {
		private View topLine;
		private LinearLayout contentLayout;
		private TextView addressView; //地址
		private TextView companyNameView; //公司名称
	}

}
