/*
 * An adapter that shows each SeniorVisitInfo in a visit_plan_row with its number, customer name
 * and plan content. Taps on the detail, edit and delete buttons all go to one
 * OnVisitActionListener. The adapter never changes its list: an edit or delete only calls the
 * listener, which must change the list and notify the adapter.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

/**
 * Plans of the plan map in list form, each with detail, edit and delete actions.
 */
public class VisitPlanListAdapter extends BaseAdapter {

	public interface OnVisitActionListener {
		void onDetailClick(SeniorVisitInfo plan);

		void onEditClick(SeniorVisitInfo plan, int position);

		void onDeleteClick(SeniorVisitInfo plan, int position);
	}

	private final Context context;
	private ArrayList<SeniorVisitInfo> visitPlans;
	/**
	 * This listener must be given, because the button clicks call it without a null check.
	 */
	private final OnVisitActionListener listener;

	public VisitPlanListAdapter(Context context, ArrayList<SeniorVisitInfo> plans, OnVisitActionListener listener) {
		this.context = context;
		this.visitPlans = plans == null ? new ArrayList<SeniorVisitInfo>() : plans;
		this.listener = listener;
	}

	/**
	 * Swaps in the caller's list without copying it or redrawing; call notifyDataSetChanged
	 * afterwards.
	 */
	public void setVisitPlans(ArrayList<SeniorVisitInfo> plans) {
		this.visitPlans = plans == null ? new ArrayList<SeniorVisitInfo>() : plans;
	}

	@Override
	public int getCount() {
		return visitPlans.size();
	}

	@Override
	public Object getItem(int position) {
		return visitPlans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.visit_plan_row, parent, false);
		}
		final SeniorVisitInfo plan = visitPlans.get(position);
		((TextView) convertView.findViewById(R.id.vpr_tv_name)).setText((position + 1) + "." + plan.cmName);
		((TextView) convertView.findViewById(R.id.vpr_tv_content)).setText(plan.planContent);
		convertView.findViewById(R.id.vpr_tv_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDetailClick(plan);
			}
		});
		convertView.findViewById(R.id.vpr_tv_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound, so it is the row's index as of
				// the last getView call.
				listener.onEditClick(plan, position);
			}
		});
		convertView.findViewById(R.id.vpr_tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDeleteClick(plan, position);
			}
		});
		return convertView;
	}
}
