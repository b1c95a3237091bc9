/*
 * Shows a tree of CMFilterItem filters as a flat, indented list that can expand and collapse. The
 * constructor and setItems flatten the tree depth-first into allItems, parent before children.
 * visibleItems holds the rows currently shown and is rebuilt by refreshVisibleItems after an
 * expand or collapse, or by filterByLevel. Tapping a leaf row, or the check icon of any row, flips
 * its selected flag and adds or removes it in the caller's selectedMap, keyed by id. Indentation,
 * arrow icon and check visibility come from each item's level, its expanded state and the
 * multiSelect flag.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerScreeningAdapter extends BaseAdapter { 
	/**
	 * Read only in getView, where it decides whether parent rows show the check icon.
	 */
	private boolean multiSelect;	// 是否支持多选
	private Context context;
	private List<CMFilterItem> allItems = new ArrayList<CMFilterItem>(); // 所有的filteritem都在这个列表里，即使不符合显示条件
	private List<CMFilterItem> visibleItems = new ArrayList<CMFilterItem>(); // 符合显示条件的filteritem才放在这个列表里
	/**
	 * Stored by reference from the constructor, so every put and remove here lands in the caller's
	 * own map.
	 */
	private HashMap<String, CMFilterItem> selectedMap;	// 已选择项记录

	/**
	 * -1 means no icon has been set. In that case getView leaves the arrow's current image
	 * untouched.
	 */
	private int selectedIconRes = -1;
	private int unselectedIconRes = -1;
	
	// 重新筛选需要显示的项目
	private void refreshVisibleItems(){
		// Keeps every root plus any item whose isVisible is true, in the same depth-first order as
		// allItems.
		visibleItems.clear();
		
		for(int i = 0; i < allItems.size(); i++){
			CMFilterItem item = allItems.get(i);
			
			if( item.isVisible() || item.isRoot() ){
				visibleItems.add(item);
			}
		}
	}
	
	/**
	 * Shared by leaf-row clicks and ItemCheckClickListener. It keeps selectedMap in step with the
	 * flag by id; a second item with the same id replaces the first in the map. Then it redraws.
	 */
	void toggleItem(CMFilterItem item) {
		item.selected = !item.selected;
		if (item.selected) {
			selectedMap.put(item.getId(), item);
		} else {
			selectedMap.remove(item.getId());
		}
		notifyDataSetChanged();
	}
 
	/**
	 * Until the first expand, collapse or filterByLevel, visibleItems holds every item in the
	 * tree, whatever its expanded state.
	 */
	public CustomerScreeningAdapter(Context ctx, ArrayList<CMFilterItem> list, HashMap<String, CMFilterItem> map) {
		super();
		context = ctx;
		appendItems(list);
		selectedMap = map;
	}

	/**
	 * Recursive pre-order walk. For example, root A with children B and C, where B has child D,
	 * gives A, B, D, C in both lists.
	 */
	private void appendItems(List<CMFilterItem> items){
		for(int i = 0; i < items.size(); i ++){
			visibleItems.add(items.get(i));
			allItems.add(items.get(i));
			appendItems(items.get(i).getChildren());
		}
	}
	
	/**
	 * Shows items at or above the given level, expands those above it and collapses those at it.
	 * For example, with level 1, level-0 items are shown expanded, level-1 items are shown
	 * collapsed, and level-2 items are skipped with their expanded state left as it was.
	 */
	public void filterByLevel(int level) {
		visibleItems.clear();
		
		for(int i = 0; i < allItems.size(); i++){
			CMFilterItem item = allItems.get(i);
			
			if( item.getLevel() > level ){
				continue;
			}
			
			if( item.getLevel() < level ){
				item.setExpanded(true);
			}else{
				item.setExpanded(false);
			}
			
			visibleItems.add(item);
		}
		
		notifyDataSetChanged();
	}
	
	public void setIcons(int selectedIcon, int unselectedIcon){
		selectedIconRes = selectedIcon;
		unselectedIconRes = unselectedIcon;
	}
	
	/**
	 * Rebuilds both lists from the new tree, so every item becomes visible again. selectedMap is
	 * left as it was, and no redraw is triggered here.
	 */
	public void setItems(ArrayList<CMFilterItem> list){
		allItems.clear();
		visibleItems.clear();
		appendItems(list);
	}

	public void setMultiSelect(boolean bSelect){
		multiSelect = bSelect;
	}

	/**
	 * The position indexes visibleItems, so it must come from the list as currently shown.
	 */
	public void onItemClicked(int position) {
		
		// 点击后，根据点中对象选中和展开折叠逻辑的不同，有些对象不用refreshVisibleItems()。这里做个缓冲。
		boolean needRefresh = false; 
		
		CMFilterItem item = visibleItems.get(position);
		if (item != null) {
			// Only the expand or collapse path rebuilds visibleItems. toggleItem already calls
			// notifyDataSetChanged, so a leaf click needs no second refresh.
			if (item.hasNoChildren()) {	// 没有children的，点击后就是选择。
				toggleItem(item);
			} else {	// 有children时，需要判断展开或折叠。 
				item.setExpanded(!item.isExpanded());
				needRefresh = true;
			}
		}
		
		if( needRefresh ){
			refreshVisibleItems();
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CMFilterItem filterItem = visibleItems.get(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_screening_leftlist_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.rl);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.customer_id_tv_left_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.customer_id_tv_lefttext);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Leaves keep the arrow's space with INVISIBLE, and their 0.5dp bottom line is inset 30dp.
		// Parent rows inset it 14dp. A new LayoutParams is set on every bind so recycled rows do
		// not keep the other kind's inset.
		if (filterItem.hasNoChildren()) {
			holder.arrowView.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(context, 0.5F));
			params.setMargins(CommonUtils.dipToPx(context, 30.0F), 0, 0, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			holder.bottomLine.setLayoutParams(params);
			
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(context, 0.5F));
			params.setMargins(CommonUtils.dipToPx(context, 14.0F), 0, 0, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			holder.bottomLine.setLayoutParams(params);
			// The expanded state picks selectedIconRes, the collapsed state picks
			// unselectedIconRes.
			if (filterItem.isExpanded()) {
				if( selectedIconRes != -1 ){
					holder.arrowView.setImageResource(selectedIconRes);
				}
			} else {
				if( unselectedIconRes != -1 ){
					holder.arrowView.setImageResource(unselectedIconRes);
				}
			}
		}

		// 按照层级确定当前项的左侧缩进距离
		holder.rootLayout.setPadding(CommonUtils.dipToPx(context, 16F) * filterItem.getLevel() , 3, 3, 3);
		
		holder.nameView.setText(filterItem.getName());

		// The check image follows the item's own selected flag, not selectedMap. toggleItem keeps
		// the two in step.
		if (filterItem.selected) {
			holder.checkView.setImageResource(R.drawable.daily_checkbox_checked);
		} else {
			holder.checkView.setImageResource(R.drawable.daily_checkbox_unchecked);
		}

		// In single-select mode, every row shows the check, parents included, so tapping a
		// parent's check toggles the parent itself through toggleItem.
		if (multiSelect == true) {	// 多选时，只有叶节点显示选择按钮
			if (filterItem.hasNoChildren() ) {
				holder.checkView.setVisibility(View.VISIBLE);				
			}else{
				holder.checkView.setVisibility(View.GONE);				
			}
		} else {
			holder.checkView.setVisibility(View.VISIBLE);
		}

		// A new listener is built on each bind so a recycled view toggles the item it now shows,
		// not the one it showed before.
		holder.checkView.setOnClickListener(new ItemCheckClickListener(this, filterItem));
		return convertView;
	}	

	class ViewHolder {
		RelativeLayout rootLayout;
		ImageView arrowView;
		TextView nameView;
		ImageView checkView;
		
		View bottomLine;
	}	
	
}
