/*
 * Shows a single-choice filter list as a flat list built from a tree of CMFilterItem. Highlighted
 * items are groups. Tapping a group loads its children through DataLoader on the first expand and
 * splices them in right after it, or hides and shows its loaded descendants afterwards. Tapping
 * any other item, or its check icon through FilterCheckClickListener, makes it the only selection.
 * That choice is passed to the listener in an Intent under "cmFilterItem". selectedPosition is
 * written only while getView draws a selected row, so clearSelection clears only a selection that
 * has been drawn.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterListAdapter extends BaseAdapter {

	/**
	 * Index of the last selected row drawn by getView; setData resets it to -1 so clearSelection
	 * then does nothing.
	 */
	private int selectedPosition;
	private boolean showCheckbox;
	private OnFilterSelectedListener listener;

	/**
	 * Package-private so FilterCheckClickListener can mark a row selected directly.
	 */
	List<CMFilterItem> items = new ArrayList<CMFilterItem>();

	private Context context;
	/**
	 * Seeded with the default selected item keyed by its id and passed to DataLoader whenever a
	 * group's children are loaded.
	 */
	private HashMap<String, CMFilterItem> selectedMap;
	/**
	 * Passed to DataLoader; when non-empty, getView also hides the check icon on rows whose
	 * disabled flag is false.
	 */
	private String keyword;
	private HashMap<String, String> extras;

	// 特殊icon(一般应用分组icon)
	private int selectedIcon = -1;
	/**
	 * -1 means no icon was set, and getView then leaves the group icon's image untouched.
	 */
	private int unselectedIcon = -1;

	public FilterListAdapter(Context context, CMFilterItem selectedItem, String keyword,
							 HashMap<String, String> extras) {
		this.context = context;
		selectedMap = new HashMap<String, CMFilterItem>();
		this.keyword = keyword;
		this.extras = extras;
		if (selectedItem != null) {
			// 获得默认选中项
			selectedMap.put(selectedItem.getId(), selectedItem);
		}
	}

	/**
	 * Children are inserted right after their group, which keeps the flat list in depth-first tree
	 * order.
	 */
	private void insertItems(int index, List<CMFilterItem> items2) {
		items.addAll(index, items2);
	}

	/**
	 * 逐级展开或收缩
	 *
	 * @param item
	 * @param b
	 */
	private void setChildrenChecked(CMFilterItem item, boolean b) {
		// Here enabled true hides a row (getView sets it GONE). Collapsing (b true) hides every
		// descendant. Expanding (b false) shows the direct children and recurses only into
		// children that are themselves expanded, so nested collapsed groups keep their rows
		// hidden.
		if (item.children.size() > 0) {
			for (int i = 0; i < item.children.size(); i++) {
				if (b) {
					item.children.get(i).enabled = true;
				} else {
					item.children.get(i).enabled = false;
				}
				if (b || (!b && item.children.get(i).isExpanded())) {
					setChildrenChecked(item.children.get(i), b);
				}
			}
		}
	}

	// 单选点击后，需把其他的选择去掉
	public void clearSelection() {
		if (selectedPosition >= 0 && items.get(selectedPosition).selected) {
			items.get(selectedPosition).selected = false;
		}
	}

	/**
	 * 列表项点击事件，引起层次结构变化，或直接形成选中
	 *
	 * @param position
	 */
	public void onItemClick(int position) {
		// Group rows change the tree's shape; other rows become the single selection.
		CMFilterItem item = items.get(position);
		if (item != null) {
			if (item.highlighted) {
				// 是应用分组
				if (item.children.size() == 0 && !item.isExpanded()) {
					// Runs only for a collapsed group with no children yet, so each group loads
					// from DataLoader at most once; a null result leaves the group empty but still
					// flips it to expanded.
					ArrayList<CMFilterItem> cMFilterItems = DataLoader.loadChildren(
							context,
							selectedMap,
							item, keyword, extras, null);
					if (cMFilterItems != null) {
						item.children.addAll(cMFilterItems);
						// Example: tapping a group at position 3 that loads two children inserts
						// them at positions 4 and 5, shifting later rows down.
						insertItems(position + 1, cMFilterItems);
					}
				} else if (!item.isExpanded()) {
					// Already loaded and collapsed: reveal the children instead of loading again.
					setChildrenChecked(item, false);
				} else if (item.isExpanded()) {
					setChildrenChecked(item, true);
				}
				// Flip the expanded flag after the branch above, which reads the old state.
				item.setExpanded(!item.isExpanded());
				notifyDataSetChanged();
			} else {
				// 非一般应用分组，直接点击表示选中
				clearSelection();
				// Same order as FilterCheckClickListener: clear the old mark before setting the
				// new one.
				items.get(position).selected = true;
				notifyDataSetChanged();
				notifySelected(item);
			}
		}
	}

	/**
	 * 设置收缩时和非收缩时的icon
	 *
	 * @param iconExpanded
	 * @param iconUnexpanded
	 */
	public void setIcons(int iconExpanded, int iconUnexpanded) {
		selectedIcon = iconExpanded;
		unselectedIcon = iconUnexpanded;
	}

	/**
	 * 结束筛选，确定选中项
	 */
	public void notifySelected(CMFilterItem item) {
		// The chosen item travels as an Intent extra so the listener can pass it on as an activity
		// result; with no listener the choice is dropped.
		Intent intent = new Intent();
		intent.putExtra("cmFilterItem", item);
		if (listener != null) {
			listener.onSelected(intent);
		}
	}

	public void setListener(OnFilterSelectedListener listener) {
		this.listener = listener;
	}

	public void setData(ArrayList<CMFilterItem> data) {
		items.clear();
		// Rows from a previous data set no longer exist, so the stored selection index is dropped.
		selectedPosition = -1;
		insertItems(0, data);
		notifyDataSetChanged();
	}

	public void setShowCheckbox(boolean b) {
		showCheckbox = b;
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
		// The position serves as the id, so ids shift when children are inserted.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CMFilterItem item = items.get(position);
		FilterItemHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_screening_leftlist_item, null);
			viewHolder = new FilterItemHolder();
			convertView.setTag(viewHolder);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
			viewHolder.leftIcon = (ImageView) convertView.findViewById(R.id.customer_id_tv_left_iv);
			viewHolder.text = (TextView) convertView.findViewById(R.id.customer_id_tv_lefttext);
			viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
			viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
		} else {
			viewHolder = (FilterItemHolder) convertView.getTag();
		}
		// enabled true hides the row; this is how collapsed children stay in the flat list without
		// showing.
		if (item.enabled) {
			viewHolder.container.setVisibility(View.GONE);
		} else {
			viewHolder.container.setVisibility(View.VISIBLE);
		}
		// Leaf rows hide the group icon but keep its space, and their 0.5dp bottom line starts
		// 30dp in; group rows start it 14dp in.
		if (!item.highlighted) {
			viewHolder.leftIcon.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(
					context, 0.5f));
			params.setMargins(CommonUtils.dipToPx(context, 30f), 0, 0, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			viewHolder.bottomLine.setLayoutParams(params);
		} else {
			viewHolder.leftIcon.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(
							context, 0.5f));
			params.setMargins(CommonUtils.dipToPx(context, 14f), 0, 0, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			viewHolder.bottomLine.setLayoutParams(params);
			if (item.isExpanded()) {
				// The selectedIcon value is the one passed as iconExpanded, shown while the group
				// is open.
				if (selectedIcon != -1) {
					viewHolder.leftIcon.setImageResource(selectedIcon);
				}

			} else {
				if (unselectedIcon != -1) {
					viewHolder.leftIcon.setImageResource(unselectedIcon);
				}
			}
		}
		// Indentation grows with tree depth: level 2 gets twice 16dp of left padding, converted to
		// pixels.
		viewHolder.container.setPadding(CommonUtils.dipToPx(context, 16f) * item.getLevel(), 3, 3, 3);
		// 显示名称
		viewHolder.text.setText(item.getName());

		if (item.selected) {
			// Records where the drawn selection sits so a later clearSelection can find it.
			selectedPosition = position;
			viewHolder.checkIcon.setImageResource(R.drawable.daily_checkbox_checked);
		} else {
			viewHolder.checkIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
		}
		// With showCheckbox on, only leaf rows get a check icon; with it off every row shows one.
		// The keyword rule below can still hide it.
		if (showCheckbox) {
			if (!item.highlighted) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkIcon.setVisibility(View.GONE);
			}
		} else {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(keyword) && !item.disabled) {
			viewHolder.checkIcon.setVisibility(View.GONE);
		}
		// A new listener on each bind, so the icon acts on the row currently bound to this view.
		viewHolder.checkIcon.setOnClickListener(new FilterCheckClickListener(this, position, item));
		return convertView;
	}

	class FilterItemHolder {
		RelativeLayout container;
		ImageView leftIcon;
		TextView text;
		ImageView checkIcon;
		View bottomLine;
	}

	/**
	 * 选中结果监听
	 *
	 */
	public interface OnFilterSelectedListener {
		void onSelected(Intent intent);
	}
}
