/*
 * Grid adapter for channel names, backed by a caller-supplied list that it changes in place. Each
 * cell shows the item's name, with two blanking rules: the last cell is blanked when showLastItem
 * is false, and the cell at selectedPosition is blanked and hidden. removeSelectedItem deletes
 * that selected entry and resets the selection to -1.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.ChannelItem;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

	boolean showLastItem = true;//是否在位置显示最后一个。
	/**
	 * -1 means no selection; removeSelectedItem needs a valid index here, because List.remove(-1)
	 * throws.
	 */
	public int selectedPosition = -1;
	
	private Context context;
	public List<ChannelItem> items;
	/**
	 * Holds only the title view of the most recently built cell; each getView call overwrites it.
	 */
	private TextView titleView;
	
	public ChannelAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Returns null for a null or empty list; otherwise the index must be in range or List.get
	 * throws.
	 */
	public ChannelItem getItemAt(int position) {
		if(items == null || items.size() == 0)
			return null;
		return items.get(position);
	}
	
	public void removeSelectedItem() {
		items.remove(selectedPosition);
		selectedPosition = -1;
		notifyDataSetChanged();
	}
	
	/**
	 * Unlike addItem this does not call notifyDataSetChanged, so the grid shows the new first item
	 * only after the caller triggers a refresh.
	 */
	public void addItemFirst(ChannelItem item) {
		items.add(0, item);
	}

	public void addItem(ChannelItem item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public void setShowLastItem(boolean showLastItem) {
		this.showLastItem = showLastItem;
	}

	/**
	 * Does not notify the grid; the new selection shows on the next redraw.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so no state carries
		// over between cells.
		View v = LayoutInflater.from(context).inflate(R.layout.daily_channel_item, null);
		titleView = (TextView)v.findViewById(R.id.chanel_item_text);
		ChannelItem item = getItemAt(position);
		titleView.setText(item.name);
		// Keeps the cell but clears its text; e.g. with 5 items and showLastItem false, position 4
		// is drawn empty.
		if(!showLastItem && (position == items.size() - 1)) {
			titleView.setText("");
		}
		// The selected cell leaves layout entirely (GONE), not just blank.
		if(selectedPosition == position) {
			titleView.setText("");
			titleView.setVisibility(View.GONE);
		}
	    return v;  
	}

}
