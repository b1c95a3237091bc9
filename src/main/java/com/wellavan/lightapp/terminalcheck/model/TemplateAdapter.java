/*
 * Shows template items as a vertical list with connector lines and an executed marker. Each row is
 * inflated from assetprocess_listview_item once and reused through a tagged ViewHolder. setItems
 * swaps the list and triggers a redraw.
 */
package com.wellavan.lightapp.terminalcheck.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class TemplateAdapter extends BaseAdapter {
	
	private Context context;
	public ArrayList<TemplateItem> items;

	public TemplateAdapter(Context context, ArrayList<TemplateItem> items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	public void setItems(ArrayList<TemplateItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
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
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.assetprocess_listview_item, null);
			holder = new ViewHolder();
			// The holder rides on the view's tag, so a reused row finds its child views without
			// calling findViewById again.
			convertView.setTag(holder);
		
			holder.topLineView = convertView.findViewById(R.id.toplineView);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameTv);
			holder.statusText = (TextView) convertView.findViewById(R.id.statusTv);
			holder.bottomLineView = convertView.findViewById(R.id.bottomlineView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 加载数据
		if (position == 0) {
			holder.topLineView.setVisibility(View.GONE);
		} else {
			holder.topLineView.setVisibility(View.VISIBLE);
		}
		
		if (position == items.size() - 1) {
			holder.bottomLineView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLineView.setVisibility(View.GONE);
		}
		
		TemplateItem item = items.get(position);
		holder.nameText.setText(item.templateName);
		// The marker shows only for the exact string "1"; calling equals on the literal keeps a
		// null executed value from throwing.
		if ("1".equals(item.executed)) {
			holder.statusText.setVisibility(View.VISIBLE);
		} else {
			holder.statusText.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	
	class ViewHolder {
		
		View topLineView;
		TextView nameText;
		TextView statusText;
		View bottomLineView;
	}
}
