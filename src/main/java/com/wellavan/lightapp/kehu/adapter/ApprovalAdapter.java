/*
 * Binds a list of ApprovalItem entries to rows of the cm_approval_list_item layout, reusing
 * recycled rows through a view holder kept in each row's tag. The selectable flag switches every
 * row between a check icon and a right arrow, and each item's selected flag picks the check image.
 * setItems and setSelectable only store values, so the caller must call notifyDataSetChanged
 * afterwards for the list to redraw.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class ApprovalAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ApprovalItem> items;
	private boolean selectable;
	
	public ApprovalAdapter(Context context, ArrayList<ApprovalItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<ApprovalItem> items) {
		this.items = items;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks getView for no rows and the unguarded
		// items.get there is not reached.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApprovalViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise its holder comes
		// back from the tag set when it was inflated.
		if (convertView == null) {
			holder = new ApprovalViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cm_approval_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.cm_approval_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.cm_approval_addr);
			holder.statusView = (TextView) convertView.findViewById(R.id.cm_approval_status);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.check_iv);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.right_arrow);

			convertView.setTag(holder);
		} else {
			holder = (ApprovalViewHolder) convertView.getTag();
		}

		ApprovalItem item = items.get(position);
		
		holder.nameView.setText(item.name);
		holder.addressView.setText(item.address);
		// Type "1" shows the add status; any other value, null included, shows the modify status.
		holder.statusView.setText("1".equals(item.type)?
				context.getString(R.string.cm_approval_add_status):
					context.getString(R.string.cm_approval_modify_status));
		
		// Both icons get an explicit visibility on every bind, because a recycled row may still
		// carry the other mode's settings.
		if(selectable){
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.GONE);
		}else{
			holder.checkIcon.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
		}
		
		// The check image is updated even while the icon is hidden, so it is already right once
		// selectable is turned on.
		if (item.selected) {
			holder.checkIcon.setImageResource(R.drawable.im_fileselct_selected);
		} else {
			holder.checkIcon.setImageResource(R.drawable.im_fileselct_normal);
		}
		
		return convertView;
	}
	
	public class ApprovalViewHolder {
		TextView nameView;
		TextView addressView;
		TextView statusView;
		ImageView checkIcon;
		ImageView arrowIcon;
	}
}
