/*
 * Binds AllocationItem rows to the dbd_listitem layout. Child views are found once per inflated
 * row and kept in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. Each
 * row shows the code and both warehouses, an optional quantity, an optional date with submitter,
 * and a status badge. The adapter keeps the list it is given rather than a copy, so changes made
 * by its owner appear after notifyDataSetChanged.
 */
package com.wellavan.lightapp.diaobodan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;

import java.util.ArrayList;
import java.util.List;

public class DBDListAdapter extends BaseAdapter {
	private Context context;
	private List<AllocationItem> items;

	public DBDListAdapter(Context context, List<AllocationItem> items) {
		this.context = context;
		this.items = items;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (this.items == null) {
			this.items = new ArrayList<AllocationItem>();
		}
	}

	public AllocationItem getEntryAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntryAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AllocationItem item = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dbd_listitem, null);
			holder.codeText = (TextView) convertView.findViewById(R.id.dbd_code_tv);
			holder.fromWarehouseLayout = (LinearLayout) convertView.findViewById(R.id.from_warehouse_ll);
			holder.fromWarehouseText = (TextView) convertView.findViewById(R.id.from_warehouse_tv);
			holder.toWarehouseLayout = (LinearLayout) convertView.findViewById(R.id.to_warehouse_ll);
			holder.toWarehouseText = (TextView) convertView.findViewById(R.id.to_warehouse_tv);
			holder.numLayout = (LinearLayout) convertView.findViewById(R.id.num_ll);
			holder.numText = (TextView) convertView.findViewById(R.id.num_tv);
			holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.date_ll);
			holder.dateText = (TextView) convertView.findViewById(R.id.date_tv);
			holder.submitterText = (TextView) convertView.findViewById(R.id.submit_name_tv);
			holder.stateText = (TextView) convertView.findViewById(R.id.state_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled holder still shows the previous row's content. For that reason every optional
		// view below has its visibility set explicitly in both branches.
		item = items.get(position);

		holder.codeText.setText(item.code);

		holder.fromWarehouseText.setText(item.fromWarehouse);
		holder.toWarehouseText.setText(item.toWarehouse);

		// The quantity line is shown only for a non-blank num. A blank or missing num hides the
		// whole quantity layout.
		if (!CommonUtils.isBlank(item.num)) {
			holder.numLayout.setVisibility(View.VISIBLE);
			holder.numText.setText(item.num);
		} else {
			holder.numLayout.setVisibility(View.GONE);
		}

		if (!CommonUtils.isBlank(item.date)) {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateText.setText(item.date);

			// The submitter is considered only when a date exists, and the submit string is
			// appended directly to the name.
			if (!CommonUtils.isBlank(item.submitterName)) {
				holder.submitterText.setVisibility(View.VISIBLE);
				holder.submitterText.setText(item.submitterName + context.getString(R.string.submit));
			} else {
				holder.submitterText.setVisibility(View.GONE);
			}
		} else {
			holder.dateLayout.setVisibility(View.GONE);
		}

		// The badge is made visible first to undo any hiding from a recycled row. invalid takes
		// priority over approveStatus. Status values "0", "1" and "2" each get their own text and
		// background. Any other value, or a blank status, hides the badge.
		holder.stateText.setVisibility(View.VISIBLE);
		if (item.invalid) {
			holder.stateText.setText(context.getString(R.string.dbd_status_3));
			holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
		} else if (!CommonUtils.isBlank(item.approveStatus)) {
			if ("0".equals(item.approveStatus)) {
				holder.stateText.setText(context.getString(R.string.un_approve));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
			} else if ("1".equals(item.approveStatus)) {
				holder.stateText.setText(context.getString(R.string.has_approve));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
			} else if ("2".equals(item.approveStatus)) {
				holder.stateText.setText(context.getString(R.string.label_kaoqin_8_1));
				holder.stateText.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
			} else {
				holder.stateText.setVisibility(View.GONE);
			}
		} else {
			holder.stateText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views found once for an inflated row, reused whenever that row is recycled.
	 */
	static class ViewHolder {
		TextView codeText;// 调拨单编号
		LinearLayout fromWarehouseLayout;
		TextView fromWarehouseText;// 调出仓库
		LinearLayout toWarehouseLayout;
		TextView toWarehouseText;// 调入仓库
		LinearLayout numLayout;
		TextView numText;// 数量
		LinearLayout dateLayout;// 日期部分
		TextView dateText;// 日期文字
		TextView submitterText;// 提交人
		TextView stateText;// 状态
	}

}
