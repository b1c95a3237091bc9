/*
 * An adapter that shows a list of SeniorVisitInfo in visit_plan_row views and routes their taps to
 * four optional listeners, all set at once by setListeners. It keeps the caller's list without
 * copying it, and setPlans and setData only swap the reference. After any change the caller must
 * call notifyDataSetChanged. The edit button shows only when editFlag is "1", and the delete
 * button is always hidden.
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
 * The plans of one person and day: customer, plan content, and buttons for the customer detail
 * and for editing; a tap on the row selects the plan.
 */
public class SeniorVisitPlanAdapter extends BaseAdapter {

	public interface ItemListener {
		void onClick(SeniorVisitInfo plan);
	}

	public interface PositionListener {
		void onClick(int position);
	}

	private final Context context;
	private ArrayList<SeniorVisitInfo> plans;
	private ItemListener detailListener;
	private ItemListener editListener;
	private ItemListener selectListener;
	private PositionListener positionListener;

	public SeniorVisitPlanAdapter(Context context, ArrayList<SeniorVisitInfo> plans) {
		this.context = context;
		// A null list becomes an empty one, so getCount and getView never see null.
		this.plans = plans == null ? new ArrayList<SeniorVisitInfo>() : plans;
	}

	public void setPlans(ArrayList<SeniorVisitInfo> plans) {
		this.plans = plans == null ? new ArrayList<SeniorVisitInfo>() : plans;
	}

	/**
	 * The plan manager hands its list as it keeps it; each item must be a SeniorVisitInfo.
	 */
	@SuppressWarnings("unchecked")
	public void setData(ArrayList<?> plans) {
		// The cast checks nothing per item; an item of another type fails only when getView reads
		// it as a SeniorVisitInfo.
		setPlans((ArrayList<SeniorVisitInfo>) plans);
	}

	/**
	 * Shows or hides the plan content of the tapped row.
	 */
	public void toggleExpand(View row) {
		// This acts on the row view, not on the plan. getView never resets this visibility, so a
		// recycled row keeps it for whatever plan it shows next.
		View content = row.findViewById(R.id.vpr_tv_content);
		if (content != null) {
			content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Any of these may be null, and a tap routed to a null listener is ignored.
	 */
	public void setListeners(ItemListener detail, ItemListener edit, ItemListener select, PositionListener position) {
		detailListener = detail;
		editListener = edit;
		selectListener = select;
		positionListener = position;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a place in the list rather than a plan.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the name, content, buttons and click handlers below
		// are all set again for the current plan.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.visit_plan_row, parent, false);
		}
		// Numbers start at 1, so position 0 shows as "1." followed by cmName.
		final SeniorVisitInfo plan = plans.get(position);
		((TextView) convertView.findViewById(R.id.vpr_tv_name)).setText((position + 1) + "." + plan.cmName);
		((TextView) convertView.findViewById(R.id.vpr_tv_content)).setText(plan.planContent);
		convertView.findViewById(R.id.vpr_tv_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailListener != null) {
					detailListener.onClick(plan);
				}
			}
		});
		View edit = convertView.findViewById(R.id.vpr_tv_edit);
		// Only the exact text "1" shows the button; "", "0" or null hide it.
		edit.setVisibility("1".equals(plan.editFlag) ? View.VISIBLE : View.GONE);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editListener != null) {
					editListener.onClick(plan);
				}
			}
		});
		convertView.findViewById(R.id.vpr_tv_delete).setVisibility(View.GONE);
		// A row tap calls the select listener first and then the position listener, each only when
		// it is set.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListener != null) {
					selectListener.onClick(plan);
				}
				if (positionListener != null) {
					positionListener.onClick(position);
				}
			}
		});
		return convertView;
	}
}
