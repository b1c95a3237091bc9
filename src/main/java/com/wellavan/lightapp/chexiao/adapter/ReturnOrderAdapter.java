/*
 * Lists AllocationItem entries with car number, time, submitter and a status badge, caching child
 * views in a static holder stored in each row's tag. The adapter owns its list: the constructor
 * creates it empty and setItems refills it. The badge reflects completion first and looks at
 * approval status only for items that are not completed.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Created in the constructor and never reassigned, so setItems changes only its contents.
	 */
	private List<AllocationItem> items;

	public ReturnOrderAdapter(Context context) {
		this.context = context;
		items = new ArrayList<AllocationItem>();
	}

	public AllocationItem getItemAt(int index) {
		return items.get(index);
	}

	/**
	 * Copies datas into the owned list; this method does not call notifyDataSetChanged.
	 */
	public void setItems(List<AllocationItem> datas) {
		items.clear();
		items.addAll(datas);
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

	/**
	 * Static, so the holder keeps no reference to the adapter.
	 */
	static class ThViewHolder {
		private TextView timeView;
		private TextView carNoView;
		private TextView submitView;
		private TextView stateView;
		private LinearLayout shortLine;
		private View bottomLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThViewHolder holder;
		if (convertView == null) {
			holder = new ThViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chexiao_th_list_item, null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.czpli_tv_time_value);
			holder.submitView = (TextView) convertView
					.findViewById(R.id.czpli_tv_submit_value);
			holder.shortLine = (LinearLayout) convertView
					.findViewById(R.id.czpli_ll_line_short);
			holder.bottomLine = convertView
					.findViewById(R.id.czpli_view_bottom_long);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.czpli_iv_check_state);
			holder.carNoView = (TextView) convertView
					.findViewById(R.id.czpli_tv_carno);
			convertView.setTag(holder);
		} else {
			holder = (ThViewHolder) convertView.getTag();
		}

		// 不显示空行
		if (items == null || items.size() <= 0)
			return convertView;

		// The long bottom line appears only after the last row, the short line elsewhere; both are
		// set every time for recycled rows.
		if (position == items.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.shortLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
			holder.shortLine.setVisibility(View.VISIBLE);
		}

		AllocationItem item = items.get(position);
		holder.carNoView.setText(item.carNo);
		holder.timeView.setText(item.time);
		// The submit string follows the submitter with no space, and a null submitter prints as
		// null.
		holder.submitView.setText(item.submitter
				+ context.getString(R.string.submit));
		// Completion takes precedence: a completed item shows the dbd_status_3 label on the a6a6a6
		// background whatever its approvalStatus. Otherwise 0 and 1 each pick a label and
		// background, and any other value, including null, hides the badge. Each branch sets
		// visibility explicitly so a recycled badge never stays hidden or shown by mistake.
		if (item.isCompleted) {
			holder.stateView.setText(context
					.getString(R.string.dbd_status_3));
			holder.stateView
					.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
			holder.stateView.setVisibility(View.VISIBLE);
		} else {
			if ("0".equals(item.approvalStatus)) {
				holder.stateView.setText(context
						.getString(R.string.no_approval));
				holder.stateView
						.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
				holder.stateView.setVisibility(View.VISIBLE);
			} else if ("1".equals(item.approvalStatus)) {
				holder.stateView.setText(context
						.getString(R.string.approved));
				holder.stateView
						.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
