/*
 * Supplies list rows built from a list of VisitNote objects, each row showing the note's summary
 * and remark in two text views. getView inflates a row layout only when no recycled view is passed
 * in, and keeps the row's child views in a holder stored as the view's tag so later binds skip the
 * lookups. Divider lines are switched per position so that the first row has no top line and only
 * the last row shows a bottom line. setItems replaces the backing list and tells the attached list
 * to redraw.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class RouteApprovalAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and not copied, so changes made through this reference change the rows the adapter
	 * reports and draws.
	 */
	public ArrayList<VisitNote> items;

	public RouteApprovalAdapter(Context context, ArrayList<VisitNote> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<VisitNote> items) {
		this.items = items;
		notifyDataSetChanged();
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
		// A null convertView means a new row is inflated and its holder built and tagged;
		// otherwise the holder is read back from the recycled row's tag.
		ApprovalViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.senior_visit_route_approvallist_item, null);
			holder = new ApprovalViewHolder();
			convertView.setTag(holder);
			holder.topLineView = convertView.findViewById(R.id.toplineView);
			holder.empNameView = (TextView) convertView.findViewById(R.id.empnameTv);
			holder.routeNameView = (TextView) convertView.findViewById(R.id.routeNameTv);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrowIv);
			holder.bottomLineView = convertView.findViewById(R.id.bottomlineView);
		}else
		{
			holder = (ApprovalViewHolder)convertView.getTag();
		}
		
		// A recycled row may have been at any position, so both visibility branches are set each
		// time. The first row hides its top line and every other row shows it.
		if(position == 0){
			holder.topLineView.setVisibility(View.GONE);
		}else {
			holder.topLineView.setVisibility(View.VISIBLE);
		}
		
		// Only the last row shows a bottom line. With three items, row 2 shows it and rows 0 and 1
		// hide it.
		if(position == items.size() - 1){
			holder.bottomLineView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomLineView.setVisibility(View.GONE);
		}
		
		VisitNote item = items.get(position);
		// The note's summary goes into the employee-name view and its remark into the route-name
		// view.
		holder.empNameView.setText(item.summary);
		holder.routeNameView.setText(item.remark);
		return convertView;
	}
	
	/**
	 * Caches the row's child views. The arrow view is looked up but never changed here.
	 */
	class ApprovalViewHolder{
		View topLineView;
		TextView empNameView;
		TextView routeNameView;
		ImageView arrowView;
		View bottomLineView;
	}

}
