/*
 * Binds RoleItem entries to cm_store_role_item_view rows, reusing recycled rows through a holder
 * kept in the view tag. Each row shows the role's description as its title, the code underneath
 * and a check icon when the role is selected. setRoles and setData only store the list, so the
 * caller must call notifyDataSetChanged to redraw.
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

public class RoleAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<RoleItem> roles;

	public RoleAdapter(Context context, ArrayList<RoleItem> roles) {
		this.context = context;
		this.roles = roles;
	}

	public void setRoles(ArrayList<RoleItem> roles) {
		this.roles = roles;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no such guard and needs a non-null list.
		return roles == null ? 0 : roles.size();
	}

	@Override
	public Object getItem(int position) {
		return roles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoleViewHolder holder;
		if (convertView == null) {
			holder = new RoleViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.cm_store_role_item_view, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.role_name);
			holder.descView = (TextView) convertView.findViewById(R.id.role_des);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.role_seleted_iv);

			holder.bottomLine = convertView
					.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (RoleViewHolder) convertView.getTag();
		}

		RoleItem item = roles.get(position);

		// The title view shows description and the second line shows code; the item's name field
		// is not displayed.
		holder.nameView.setText(item.description);
		holder.descView.setText(item.code);

		// INVISIBLE rather than GONE keeps the check icon's layout space in unselected rows.
		if (item.selected) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class RoleViewHolder {
		TextView nameView;
		TextView descView;
		ImageView checkIcon;
		View bottomLine;

	}

	public void setData(ArrayList<RoleItem> roles) {
		setRoles(roles);
	}
}
