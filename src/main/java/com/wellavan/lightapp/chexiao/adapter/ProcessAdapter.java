/*
 * Renders a vertical timeline of SimpleInfo steps, inflating a row only when none is recycled and
 * caching its child views in a holder stored as the view's tag. The row's position picks the
 * connector shape, the icon and the text color: the last entry is drawn as the current step and
 * earlier entries as past steps. The row text joins code, type, and either the remark or a status
 * label built from the name field.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.SimpleInfo;

import java.util.ArrayList;
import java.util.List;

public class ProcessAdapter extends BaseAdapter {

	/**
	 * Public fields; the constructor overwrites the empty initial list at once, so items is
	 * whatever list the caller passed.
	 */
	public Context context;
	public List<SimpleInfo> items = new ArrayList<SimpleInfo>();

	public ProcessAdapter(Context context, List<SimpleInfo> items) {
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
		ProcessViewHolder holder = null;

		// A recycled view is assumed to carry a ProcessViewHolder tag set below, which holds only
		// for views this adapter inflated.
		if (convertView == null) {
			// Inflating against parent with attachToRoot false applies the XML layout params
			// without adding the view to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.wq_newkaoqin_process_item, parent, false);

			holder = new ProcessViewHolder();
			holder.halfView = convertView.findViewById(R.id.wnpi_view_half);
			holder.fillView = convertView.findViewById(R.id.wnpi_view_fill);
			holder.iconView = (ImageView) convertView.findViewById(R.id.wnpi_iv_process_icon);
			holder.contentView = (TextView) convertView.findViewById(R.id.wnpi_tv_content);
			holder.locationIcon = (ImageView) convertView.findViewById(R.id.wnpi_iv_dingwei);
			holder.locationView = (TextView) convertView.findViewById(R.id.wnpic_tv_dingwei);
			holder.bottomLine = convertView.findViewById(R.id.wnpic_view_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ProcessViewHolder) convertView.getTag();
		}

		// The bottom line appears only under the last row.
		if (position == items.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}

		// The location icon and text are hidden on every row.
		holder.locationIcon.setVisibility(View.GONE);
		holder.locationView.setVisibility(View.GONE);

		// Four cases by position. The first of several rows gets the half connector, the past icon
		// and #999999 text. A lone row gets the half connector, the current icon and #51bd89 text.
		// The last of several gets the full connector and the current icon, and middle rows get
		// the full connector and the past icon. For example, with 3 items positions 0, 1 and 2
		// take the first, fourth and third branch.
		if (position == 0 && position != items.size() - 1) {
			holder.fillView.setVisibility(View.GONE);
			holder.halfView.setVisibility(View.VISIBLE);
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.wq_newkaoqin_process_icon_before));
			holder.contentView.setTextColor(Color.parseColor("#999999"));

		} else if (position == 0 && position == items.size() - 1) {
			holder.fillView.setVisibility(View.GONE);
			holder.halfView.setVisibility(View.VISIBLE);
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.wq_newkaoqin_process_icon_now));
			holder.contentView.setTextColor(Color.parseColor("#51bd89"));
		} else if (position == items.size() - 1) {
			holder.fillView.setVisibility(View.VISIBLE);
			holder.halfView.setVisibility(View.GONE);
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.wq_newkaoqin_process_icon_now));
			holder.contentView.setTextColor(Color.parseColor("#51bd89"));
		} else {
			holder.fillView.setVisibility(View.VISIBLE);
			holder.halfView.setVisibility(View.GONE);
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.wq_newkaoqin_process_icon_before));
			holder.contentView.setTextColor(Color.parseColor("#999999"));
		}

		SimpleInfo item = items.get(position);
		
		// The label comes from item.name: 0, 1, 2 and -1 each build a bracketed label from string
		// resources. For example, 1 gives [ + approve + pass + ]. Any other value leaves the label
		// empty.
		String stateCC = "";
		if ("0".equals(item.name)) {
			stateCC = "[" + context.getString(R.string.submit) + "]";
		}else if ("1".equals(item.name)) {
			stateCC = "["+context.getString(R.string.approve) + context.getString(R.string.pass)+"]";
		}else if ("2".equals(item.name)) {
			stateCC = "["+context.getString(R.string.approve) + context.getString(R.string.back)+"]";
		}else if ("-1".equals(item.name)) {
			stateCC = "["+context.getString(R.string.dbd_status_3)+"]";
		}
		
		// A non-empty remark wins; a null or empty remark falls back to the status label.
		String cc = item.remark;
		if (TextUtils.isEmpty(cc)) {
			cc = stateCC;
		}
		// Code and type are joined as they are, with two spaces between parts, so a null one
		// prints as null.
		holder.contentView.setText(item.code + "  " + item.type +"  "+cc);
		return convertView;
	}

	/**
	 * Cached in each row's tag so that a reused row skips findViewById.
	 */
	private class ProcessViewHolder {
		public View halfView;
		public View fillView;
		public ImageView iconView;
		public TextView contentView;
		public ImageView locationIcon;
		public TextView locationView;
		public View bottomLine;
	}

}
