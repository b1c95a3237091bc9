/*
 * Grid adapter for editing channel order, sharing the caller's list and changing it in place.
 * moveItem reorders entries and marks the landing cell; removeSelectedItem drops the selected one.
 * getView decides for each cell whether to show a delete badge and whether to blank or hide the
 * title, using showDelete, the move marker, showLastItem and selectedPosition.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.ChannelItem;

import java.util.List;

public class EditableChannelAdapter extends BaseAdapter {

	/**
	 * When true, the landing cell of a move is drawn normally instead of blanked.
	 */
	private boolean keepSelection = false;
	private boolean moved = false;//标记移动，用于在移动后隐藏对应的位置
	/**
	 * Target index of the last move; read only while moved is true.
	 */
	private int movedPosition;
	boolean showLastItem = true;
	public int selectedPosition = -1;
	/**
	 * Enables delete badges for the items that qualify in getView.
	 */
	public boolean showDelete = false;
	
	private Context context;
	public List<ChannelItem> items;
	
	public EditableChannelAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}
	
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
	
	public void addItem(ChannelItem item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public void setShowLastItem(boolean showLastItem) {
		this.showLastItem = showLastItem;
	}
	
	/**
	 * Inserts before removing, so indexes shift. Moving 1 to 3 in [a,b,c,d,e] adds b at 4, then
	 * removes index 1, giving [a,c,d,b,e]. Moving 3 to 1 adds d at 1, which pushes the old d to 4,
	 * and that index is removed.
	 */
	public void moveItem(int startPosition, int endPosition) {
		movedPosition = endPosition;
		ChannelItem item = getItemAt(startPosition);
		System.out.println("startPostion=" + startPosition + ";endPosition=" + endPosition);
		if(startPosition < endPosition) {
			// endPosition + 1 may equal the size when moving to the last cell, which List.add
			// accepts as an append.
			items.add(endPosition + 1, item);
			items.remove(startPosition);
		}else {
			items.add(endPosition, item);
			items.remove(startPosition + 1);
		}
		// getView clears this after drawing the landing cell, unless keepSelection is set.
		moved = true;
		notifyDataSetChanged();
	}

	public void setKeepSelection(boolean keepSelection) {
		this.keepSelection = keepSelection;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Unlike ChannelAdapter's setter, this one refreshes the grid at once.
		notifyDataSetChanged();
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
		View view = LayoutInflater.from(context).inflate(R.layout.daily_channel_item, null);
		TextView titleView = (TextView)view.findViewById(R.id.chanel_item_text);
		ImageView deleteView = (ImageView)view.findViewById(R.id.chanel_item_delete);
		ChannelItem item = getItemAt(position);

		// The condition reduces to isDelete or type == -3; either one shows the badge while
		// showDelete is on.
		if(showDelete && ((item.isDelete) || (!item.isDelete && item.type == -3))) {
			deleteView.setVisibility(View.VISIBLE);
		}else {
			deleteView.setVisibility(View.INVISIBLE);
		}
		
		titleView.setText(item.name);
		// The first cell is always drawn disabled.
		if(position == 0) {
			titleView.setEnabled(false);
		}
		// Blanks and selects the cell an item just moved to, then clears moved so that later
		// redraws show it normally.
		if(moved && position == movedPosition && !keepSelection) {
			titleView.setText("");
			titleView.setSelected(true);
			titleView.setEnabled(true);
			moved = false;
		}
		// E.g. with 6 items and showLastItem false, cell 5 gets an empty, selected title.
		if(!showLastItem && (position == items.size() - 1)) {
			titleView.setText("");
			titleView.setSelected(true);
			titleView.setEnabled(true);
		}
		// Checked last so it overrides the rules above: the title and badge leave layout entirely.
		if(selectedPosition == position) {
			titleView.setText("");
			titleView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
		}
	    return view;  
	}

}
