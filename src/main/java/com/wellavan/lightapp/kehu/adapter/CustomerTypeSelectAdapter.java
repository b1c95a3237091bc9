/*
 * Lists CMFilterItem names. A selected item shows its icon and the select text colour; an
 * unselected item hides the icon and uses the normal colour. The adapter holds the caller's list
 * directly and never changes the selected flag itself; it only reads the flag on each bind.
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
import com.wellavan.base.db.cmfilteritem.CMFilterItem;

import java.util.List;

public class CustomerTypeSelectAdapter extends BaseAdapter {
	private Context context;
	private List<CMFilterItem> items;

	public CustomerTypeSelectAdapter(Context ctx, List<CMFilterItem> list) {
		this.context = ctx;
		items = list;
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
		CMFilterItem filterItem = items.get(position);
		ViewHolder holder;

		// A fresh row is inflated and its two child views are cached in a tag holder, so recycled
		// rows reuse them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cm_customertypeselect_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.cm_customertypeselect_item_iv);
			holder.textView = (TextView) convertView.findViewById(R.id.cm_customertypeselect_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(filterItem.getName());
		// Both branches set the visibility and the colour, because a recycled view may come from a
		// row with the other selection state.
		if(filterItem.selected){
			holder.iconView.setVisibility(View.VISIBLE);
			holder.textView.setTextColor(context.getResources().getColor(R.color.phtoto_text_select));
		}else{
			holder.iconView.setVisibility(View.GONE);
			holder.textView.setTextColor(context.getResources().getColor(R.color.phtoto_text_normal));
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView iconView;
		TextView textView;
		
	}	

}
