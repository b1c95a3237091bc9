/*
 * Shows plan entries, one row per PlanItemInfo, with the plan name and its visit count followed by
 * a label string. getItem delegates to getItemAt, which returns the typed entry.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.List;

public class PlanManagerAdapter extends BaseAdapter {

	private Context            context;
	private List<PlanItemInfo> items;

	public PlanManagerAdapter(Context context, List<PlanItemInfo> list) {
		this.context = context;
		this.items = list;
	}

	/**
	 * Typed access to an entry, so callers do not need to cast the result of getItem.
	 */
	public PlanItemInfo getItemAt(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanManagerHolder holder; 

		if (convertView == null) {
			holder = new PlanManagerHolder();
			convertView = View.inflate(context, R.layout.plan_manager_item, null);
			holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (PlanManagerHolder) convertView.getTag();
		}
		
		holder.nameView.setText(items.get(position).planName);
		// visitCount is a String concatenated with the label. A null count therefore shows as the
		// text "null" followed by the label.
		holder.countView.setText(items.get(position).visitCount + context.getString(R.string.label_visit_42));

		return convertView;
	}

	/**
	 * Static holder for the two text views of one row, stored as the row's tag.
	 */
	static class PlanManagerHolder {
		TextView    nameView;
		TextView    countView;
	}

}
