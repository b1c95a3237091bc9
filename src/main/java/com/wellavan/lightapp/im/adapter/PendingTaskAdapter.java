/*
 * Backs a list of ImInfo entries; each row shows the entry's title, a check icon and a divider.
 * Rows are inflated once and then reused through a holder kept in the view tag. The check icon
 * appears only when an entry's size is exactly 1. The last row gets a different divider from the
 * others.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.domain.ImInfo;

import java.util.ArrayList;
import java.util.List;

public class PendingTaskAdapter extends BaseAdapter {

	/**
	 * Replaced by the list passed to the constructor, which is stored as the same reference, so
	 * changes the caller makes show after notifyDataSetChanged.
	 */
	private List<ImInfo> items = new ArrayList<ImInfo>();
	private Context context;

	public PendingTaskAdapter(Context context, List<ImInfo> items) {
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
		// Ids are row positions, not entry identities.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		if (convertView == null) {
			// With a null parent, the layout_* attributes on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.im_daibanrenwu_layout_item, null);
			holder = new TaskViewHolder();
			convertView.setTag(holder);

			holder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.ibli_rl_type);
            holder.typeName = (TextView) convertView.findViewById(R.id.ibli_tv_type_name);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ibli_iv_check);
		} else {
			// A recycled row already carries its holder in its tag, so the findViewById lookups
			// are skipped.
			holder = (TaskViewHolder) convertView.getTag();
		}

		ImInfo info = items.get(position);
        holder.typeName.setText(info.title);

        // For example, size 1 shows the icon, while 0 or 2 hides it.
        if(info.size==1){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Only the final row (position 2 when there are 3 items) shows the full divider and hides
        // the half one. Each branch sets both views, so a recycled row is reset correctly.
        if(items.size()-1==position){
			convertView.findViewById(R.id.idli_all_half).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.idli_line_half).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.idli_line_half).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.idli_all_half).setVisibility(View.GONE);
		}

		return convertView;
	}

	class TaskViewHolder {
		private RelativeLayout typeLayout;
		private TextView typeName;
		private ImageView checkIcon;

	}
}
