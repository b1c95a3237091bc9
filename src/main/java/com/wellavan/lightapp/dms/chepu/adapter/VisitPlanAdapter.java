/*
 * Binds a list of visit entries to list rows, reusing inflated rows through a holder stored in the
 * row's tag. Each row shows the customer name and a status label whose text and colour come from
 * the visit type and finish flag. The action buttons, content text, top line and menu are hidden
 * on every bind. The divider is a thin line for the last row and a tall band for the others.
 * setItems only replaces the list reference; nothing in this class triggers a redraw.
 */
package com.wellavan.lightapp.dms.chepu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.util.ArrayList;

/**
 * 拜访计划Adapter
 * 
 */
public class VisitPlanAdapter extends BaseAdapter {

	// ViewHolder
	class ViewHolder {
		RelativeLayout itemLayout;
		TextView customerNameView;
		TextView typeView;
		TextView contentView;
		View divider;
		View topLine;
		View menuLayout;
		View detailButton;
		View visitButton;
		View modifyButton;
		View deleteButton;
	}

	private Context context;
	private ArrayList<SeniorVisitInfo> items;

	public VisitPlanAdapter(Context context, ArrayList<SeniorVisitInfo> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<SeniorVisitInfo> items) {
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.visit_senior_layout_visitmanager_listitem, null);
			holder = new ViewHolder();
			// The holder is tagged onto the new row so that a recycled row can skip every
			// findViewById call below.
			convertView.setTag(holder);
			holder.topLine = convertView
					.findViewById(R.id.visit_senior_record_topline);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.visit_senior_plan_rel_item);
			holder.customerNameView = (TextView) convertView
					.findViewById(R.id.visit_senior_plan_lv_tv_customername);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.visit_senior_plan_lv_tv_type);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.visit_senior_plan_lv_tv_content);
			holder.divider = convertView.findViewById(R.id.divier);
			holder.menuLayout = convertView.findViewById(R.id.ll_menu);
			holder.detailButton = convertView.findViewById(R.id.btnCusDetail);
			holder.visitButton = convertView.findViewById(R.id.btnVisit);
			holder.modifyButton = convertView.findViewById(R.id.btnModify);
			holder.deleteButton = convertView.findViewById(R.id.btnDelete);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SeniorVisitInfo item = items.get(position);

		// Hidden on every bind, new or recycled, so no row ever shows these buttons.
		holder.deleteButton.setVisibility(View.GONE);
		holder.visitButton.setVisibility(View.GONE);
		holder.modifyButton.setVisibility(View.GONE);
		holder.detailButton.setVisibility(View.GONE);

		String type;
		// Reset to grey first so that a recycled row does not keep the colour of the item it
		// showed before.
		holder.typeView.setTextColor(Color.rgb(102, 102, 102));
		//执行状态赋值
		if ("2".equals(item.visitType)) {
			// For visit type "2", a finish flag of "1" gives the executed label in green and any
			// other flag gives executing; every other type gives the other-visit label in grey.
			if ("1".equals(item.finishFlag)) {
				type = context.getString(R.string.executed);
				holder.typeView.setTextColor(Color.rgb(81, 189, 137));
			} else {
				type = context.getString(R.string.executing);
				holder.typeView.setTextColor(Color.rgb(107, 171, 2273));
			}
		} else {
			type = context.getString(R.string.other_visit);
		}
		holder.typeView.setText(type);

		holder.customerNameView.setText(items.get(position).customerName);

		holder.contentView.setVisibility(View.GONE);
		
		// The same LayoutParams object is changed and then set back on the divider, so the new
		// height takes effect.
		ViewGroup.LayoutParams lp = holder.divider.getLayoutParams();
		// The last row gets a 0.5 dp solid grey line and the others a 10 dp drawable band; on a
		// density-2 screen that is about 1 px against 20 px.
		if (position == items.size() - 1) {
			holder.divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
			lp.height = CommonUtils.dipToPxRounded(context, 0.5f);
		} else {
			holder.divider.setBackgroundResource(R.drawable.divider_e0e0e0);
			lp.height = CommonUtils.dipToPxRounded(context, 10.0f);
		}

		holder.topLine.setVisibility(View.GONE);

		holder.divider.setLayoutParams(lp);

		// The menu is collapsed to zero height and made invisible, so it takes no space in this
		// list.
		holder.menuLayout.getLayoutParams().height = 0;
		holder.menuLayout.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
}
