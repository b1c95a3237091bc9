/*
 * Shows CustomerInfo rows from cm_layout_main_listitem with name, code and address. When the
 * adapter is built with deletable set, each row also gets a delete icon. Tapping that icon passes
 * the row's position to DeleteClickListener2, which removes the item from this adapter's list and
 * refreshes it. The items field is package-private so that listener can reach it.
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

/**
 * CustomerInfo列表装载适配器。
 * 
 */

public class DeletableCustomerAdapter extends BaseAdapter {
	ArrayList<CustomerInfo> items;

	private Context context;
	
	/**
	 * Fixed at construction; no method in this class changes it afterwards.
	 */
	private boolean deletable=false;
	

	public DeletableCustomerAdapter(Context actx, ArrayList<CustomerInfo> aitems,boolean deletable) {
		context = actx;
		items = aitems;
		this.deletable=deletable;
	}

	public void setItems(ArrayList<CustomerInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null, as its size is read directly.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeletableViewHolder holder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.cm_layout_main_listitem, null);
			holder = new DeletableViewHolder();
			convertView.setTag(holder);
			holder.deleteIcon = (ImageView)convertView.findViewById(R.id.cm_id_iv_delete);
			holder.nameView=(TextView)convertView.findViewById(R.id.cm_id_tv_name);
			holder.addressView=(TextView)convertView.findViewById(R.id.cm_id_tv_address);
			holder.codeView=(TextView)convertView.findViewById(R.id.cm_id_tv_code);
			
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
		}else{
			holder = (DeletableViewHolder) convertView.getTag();
		}
		
		// A new listener is attached on each bind because a recycled row may now stand for a
		// different position. When the adapter is not deletable, the icon is made INVISIBLE so the
		// row keeps its layout space.
		if(deletable){
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.deleteIcon.setOnClickListener(new DeleteClickListener2(this, position));
		}else{
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}
		
		// The last row hides its divider and shows the bottom line; both branches set both views
		// because rows are recycled.
		if(position==items.size()-1){
			holder.dividerLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.dividerLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		
		holder.nameView.setText(items.get(position).name);
		
		String addressText = items.get(position).address;
		// A null or empty address hides the address view but keeps its space in the layout.
		if(addressText == null || addressText.length() == 0){
			holder.addressView.setVisibility(View.INVISIBLE);
		}else{
			holder.addressView.setText(addressText);
			holder.addressView.setVisibility(View.VISIBLE);
		}
		
		holder.codeView.setText(items.get(position).code);
		
		return convertView;
	}

	class DeletableViewHolder{
		ImageView deleteIcon;
		TextView nameView;
		TextView codeView;
		TextView addressView;
		View dividerLine;
		View bottomLine;
	}
}
