/*
 * Binds a list of CustomerAreaInfo records to ListView rows that show a name, an address line and
 * an optional code line. Rows are recycled through a ViewHolder kept in each view's tag. getView
 * picks each row's decorations from its position: only the first row can show the header and top
 * line, and only the last row swaps its divider for the bottom line. setItems and setData only
 * swap the list reference and do not refresh the view themselves.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class CustomerListAdapter2 extends BaseAdapter {

	private Context context;

	private ArrayList<CustomerAreaInfo> items;

	/**
	 * Defaults to true and only affects position 0. When false, the header is GONE and the top
	 * line is INVISIBLE, so the top line still takes up its space.
	 */
	private boolean showHeader = true;
	
	public CustomerListAdapter2(Context ctx, ArrayList<CustomerAreaInfo> list) {
		context = ctx;
		items = list;
	}

	public void setItems(ArrayList<CustomerAreaInfo> list) {
		items = list;
		
	}
	
	public void setShowHeader(boolean show){
		showHeader = show;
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
		// The position doubles as the id, so an id follows the row slot, not the customer, when
		// the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means a fresh row. Each child is looked up once and stored in the
		// holder through setTag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cm_layout_main_listitem_new, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.cm_id_tv_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.cm_id_tv_type);
			holder.addressView = (TextView) convertView.findViewById(R.id.cm_id_tv_address);
			holder.codeView = (TextView) convertView.findViewById(R.id.cm_id_tv_code);
			holder.pendingApprovalIcon = (ImageView) convertView.findViewById(R.id.cm_id_tv_cmstate_pendingapproval);
			holder.markedIcon = (ImageView) convertView.findViewById(R.id.cm_id_tv_cmstate_marked);
			
			holder.topLine = convertView.findViewById(R.id.top_line);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.headView = convertView.findViewById(R.id.head);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every branch sets both the top line and the header, because a recycled view may still
		// carry the visibility left by a row at another position.
		if (position == 0) {
			if(showHeader){
				holder.topLine.setVisibility(View.VISIBLE);
				holder.headView.setVisibility(View.VISIBLE);
			}else{
				holder.topLine.setVisibility(View.INVISIBLE);
				holder.headView.setVisibility(View.GONE);
			}
			
		} else {
			holder.topLine.setVisibility(View.GONE);
			holder.headView.setVisibility(View.GONE);
		}
		// In a one-item list, position 0 is also the last position, so that single row gets the
		// header handling and the bottom line together.
		if (position == items.size() - 1) {
			holder.dividerLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.dividerLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		
		String customerName = items.get(position).name;
		holder.nameView.setText(customerName);
		
		// The type view and both state icons are hidden on every bind, so rows from this adapter
		// never show them.
		holder.typeView.setVisibility(View.GONE);
		
		String addr = items.get(position).address;
		// An empty or null address shows the no-address string in light grey #cccccc, while a real
		// address uses the darker #666666. Both read as "label：value" with a full-width colon.
		if(TextUtils.isEmpty(addr)){
			holder.addressView.setText(String.format("%s：%s", context.getString(R.string.address), context.getString(R.string.no_address)));
			holder.addressView.setTextColor(Color.parseColor("#cccccc"));
		}else{
			holder.addressView.setText(String.format("%s：%s", context.getString(R.string.address), addr));
			holder.addressView.setTextColor(Color.parseColor("#666666"));
		}
		
		String code = items.get(position).code;
		// With no code, the code line is GONE and the address gets 10dp of bottom padding to close
		// the row. With a code, the padding is reset to 0, which a reused row needs.
		if(TextUtils.isEmpty(code)){
			holder.codeView.setVisibility(View.GONE);
			holder.addressView.setPadding(0,0,0,CommonUtils.dipToPx(context, 10f));
		}else{
			holder.codeView.setVisibility(View.VISIBLE);
			holder.codeView.setText(String.format("%s：%s", context.getString(R.string.code), code));
			holder.addressView.setPadding(0,0,0,0);
		}
		
		
		holder.pendingApprovalIcon.setVisibility(View.GONE);
		holder.markedIcon.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so later binds reach them through getTag.
	 */
	class ViewHolder {
		TextView nameView;
		TextView typeView;
		TextView addressView;
		TextView codeView;
		ImageView pendingApprovalIcon;
		ImageView markedIcon;
		
		View topLine;
		View dividerLine;
		View bottomLine;
		View headView;
	}	
	

	/**
	 * Same as setItems.
	 */
	public void setData(ArrayList<CustomerAreaInfo> list) {
		setItems(list);
	}
}
