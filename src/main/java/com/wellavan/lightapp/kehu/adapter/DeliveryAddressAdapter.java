/*
 * Lists customer delivery addresses, marks the default one (defaultFlag "1"), and offers
 * set-default, edit and delete buttons whose visibility comes from setButtonVisibility. Each bind
 * attaches fresh click listeners that capture the row position. Those listeners share
 * lastClickTime held here, so a single 1500 ms debounce window covers every button on every row.
 * The adapter itself never edits the list; setItems swaps it and redraws.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;

import java.util.ArrayList;

public class DeliveryAddressAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners in this package can read and update it. It starts at
	 * 0, so the first click always passes the 1500 ms check.
	 */
	long lastClickTime;
	
	private Context context;
	private ArrayList<CustomerAddress> items;
	/**
	 * This one flag controls both the set-default button and the edit button.
	 */
	private boolean showSetDefaultButton;
	private boolean showDeleteButton;
	
	public DeliveryAddressAdapter(Context ctx, ArrayList<CustomerAddress> list) {
		context = ctx;
		items = list;
	}

	/**
	 * Every position is the row's index in items at bind time.
	 */
	public interface OnAddressActionListener {
		void onSetDefault(int position);
		void onEdit(int position);
		void onDelete(int position);
	}

	/**
	 * May be null; each click listener checks for null before calling.
	 */
	OnAddressActionListener actionListener;
	
	public void setActionListener(OnAddressActionListener listener) {
		actionListener = listener;
	}

	public void setItems(ArrayList<CustomerAddress> list) {
		items = list;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置删除按钮以及设为默认、编辑按钮是否显示
	 * @param displayDeleteButton
	 * @param displaySetDefaultButton
	 */
	public void setButtonVisibility(boolean displayDeleteButton, boolean displaySetDefaultButton) {
		// Only stores the flags. Rows already drawn pick them up on their next bind.
		showDeleteButton = displayDeleteButton;
		showSetDefaultButton = displaySetDefaultButton;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cm_layout_deliveryaddr_item, null);

			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.hintView = (TextView) convertView.findViewById(R.id.delivery_item_hint);
			holder.nameView = (TextView) convertView.findViewById(R.id.delivery_item_name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.delivery_item_mobile);
			
			holder.addressView = (TextView) convertView.findViewById(R.id.delivery_item_addr);
			holder.divider = convertView.findViewById(R.id.delivery_item_line);
			
			holder.optionsLayout = (RelativeLayout) convertView.findViewById(R.id.delivery_item_opts);
			holder.setDefaultView = (TextView) convertView.findViewById(R.id.delivery_item_setdefault);
			holder.editView = (TextView) convertView.findViewById(R.id.delivery_item_edit);
			holder.deleteView = (TextView) convertView.findViewById(R.id.delivery_item_delete);
			
			holder.bottomLineLayout = (RelativeLayout) convertView.findViewById(R.id.delivery_item_bottomline);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the last row hides its bottom line; both branches set it, so recycled rows get
		// reset.
		if (position == items.size() - 1) {
			holder.bottomLineLayout.setVisibility(View.GONE);
		} else {
			holder.bottomLineLayout.setVisibility(View.VISIBLE);
		}

		final CustomerAddress addrItem = items.get(position);
		// Comparing from the constant means a null defaultFlag counts as not default. Non-default
		// rows hide the hint and give the name 12dp of left padding in its place.
		if ("1".equals(addrItem.defaultFlag)) {
			holder.hintView.setVisibility(View.VISIBLE);
			holder.nameView.setPadding(0,0,0,0);
			holder.setDefaultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.daily_checkbox_checked, 0, 0, 0);
		} else {
			holder.hintView.setVisibility(View.GONE);
			holder.nameView.setPadding(CommonUtils.dipToPx(context,12.0F),0,0,0);
			holder.setDefaultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.daily_checkbox_unchecked, 0, 0, 0);
		}
		holder.nameView.setText(addrItem.contactName);
		holder.mobileView.setText(addrItem.mobile);
		// Province, city, district and detail address are joined with no separator between them.
		holder.addressView.setText(addrItem.province + addrItem.city + addrItem.district + addrItem.detailAddress);

		if (showSetDefaultButton) {
			holder.setDefaultView.setVisibility(View.VISIBLE);
			holder.editView.setVisibility(View.VISIBLE);
		} else {
			holder.setDefaultView.setVisibility(View.GONE);
			holder.editView.setVisibility(View.GONE);
		}

		if (showDeleteButton) {
			holder.deleteView.setVisibility(View.VISIBLE);
		} else {
			holder.deleteView.setVisibility(View.GONE);
		}

		// When neither button group is shown, the divider and the whole options bar go too, so the
		// row ends after the address.
		if (!showSetDefaultButton && !showDeleteButton) {
			holder.divider.setVisibility(View.GONE);
			holder.optionsLayout.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.optionsLayout.setVisibility(View.VISIBLE);
		}
		
		// Fresh listeners capture this row's item and position, so a recycled view never reports
		// the row it showed before.
		holder.setDefaultView.setOnClickListener(new SetDefaultClickListener(this, addrItem, position));
		holder.editView.setOnClickListener(new EditClickListener(this, position));
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		
		return convertView;
	}
	
	class ViewHolder {
		TextView hintView;
		TextView mobileView;
		TextView nameView;
		
		TextView addressView;
		View divider;
		
		RelativeLayout optionsLayout;
		TextView setDefaultView;
		TextView editView;
		TextView deleteView;
		
		RelativeLayout bottomLineLayout;
	}	
	

	/**
	 * Same as setItems, including the redraw.
	 */
	public void setData(ArrayList<CustomerAddress> list) {
		setItems(list);
	}
}
