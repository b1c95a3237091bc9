/*
 * Binds a list of SeniorVisitInfo rows to list-item views showing visit status, customer name and
 * visit day. getView inflates a row only when no recycled view is given, caches its child views in
 * a CyclePlanHolder stored as the view's tag, and rebinds them on every call. setItems swaps the
 * backing list and asks the list to redraw.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.List;

public class CyclePlanAdapter extends BaseAdapter{

    private Context context;
    /**
     * Must be non-null: getCount, getItemAt and getView all dereference it without a check.
     */
    private List<SeniorVisitInfo> items;

	public CyclePlanAdapter(Context context, List<SeniorVisitInfo> items) {
		this.context = context;
		this.items = items;
	}

	public SeniorVisitInfo getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * The new list replaces the old reference; the redraw makes the list re-query getCount and
	 * getView.
	 */
	public void setItems(List<SeniorVisitInfo> items) {
		this.items = items;
		this.notifyDataSetChanged();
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
		CyclePlanHolder holder;

		if (convertView == null) {
			// The holder is attached as the tag so the else branch can recover the cached children
			// from a recycled view.
			convertView = LayoutInflater.from(context).inflate(R.layout.cycleplan_listitem, null);
			holder = new CyclePlanHolder();
			convertView.setTag(holder);

            holder.topLine=convertView.findViewById(R.id.cycleitem_topline);
            holder.status = (TextView) convertView.findViewById(R.id.cycleitem_status);
			holder.customerName = (TextView) convertView.findViewById(R.id.cycleitem_customername);
			holder.dayText=(TextView) convertView.findViewById(R.id.cycleitem_day);
			holder.divider=convertView.findViewById(R.id.divier);
		} else {
			holder = (CyclePlanHolder) convertView.getTag();
		}
		
		SeniorVisitInfo  item=items.get(position);
		// Only visited "1" counts as visited; null or any other value falls to the "unvisit"
		// branch.
		if("1".equals(item.visited)){
		    // A visited row shows "visiting" only when inProgress is "1" and finished is not "1".
		    // For example, inProgress "1" with finished "0" gives visiting; finished "1" gives
		    // visited whatever inProgress is.
		    if("1".equals(item.finished)||!"1".equals(item.inProgress)){
		        holder.status.setText(context.getString(R.string.visited));
		        holder.status.setBackgroundResource(R.drawable.senior_visited_bg);
		    }else{
		        holder.status.setText(context.getString(R.string.visiting));
                holder.status.setBackgroundResource(R.drawable.senior_visiting_bg);
		    }
		    // The day text joins visitDay with the "visit" string and is shown only for visited
		    // rows that have a non-empty visitDay.
		    if(!TextUtils.isEmpty(item.visitDay)){
		        holder.dayText.setText(item.visitDay+context.getString(R.string.visit));
		        holder.dayText.setVisibility(View.VISIBLE);
		    }else{
		        holder.dayText.setVisibility(View.GONE);
		    }
		}else{
            holder.status.setText(context.getString(R.string.unvisit));
            holder.status.setBackgroundResource(R.drawable.senior_visit_no_bg);
            holder.dayText.setVisibility(View.GONE);
		}
		holder.customerName.setText(item.customerName);
		
		// Both visibility branches are needed because a recycled view keeps the state of the row
		// it showed before. The top line appears only on the first row.
		if(position==0){
		    holder.topLine.setVisibility(View.VISIBLE);
		}else{
		    holder.topLine.setVisibility(View.GONE);
		}

		// The divider is hidden only on the last row, so a single-row list shows the top line but
		// no divider.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Cached child views for one row, kept as the row view's tag.
	 */
	class CyclePlanHolder {
        View topLine;
		TextView status;
		TextView customerName;
		TextView dayText;
		View divider;
	}

}
