/*
 * Shows a multi-select filter tree with three-state check icons. State lives in each item's
 * selected and loaded flags, where loaded marks a partly selected group. It also lives in two
 * caller-owned maps: selectedMap, from id to each fully selected item, and extraMap, holding the
 * ids of partly selected groups. toggleItem flips one item and, when checkable, pushes the state
 * down to descendants and up to ancestors, then reports selectedMap's size. Group expansion works
 * as in FilterListAdapter, with the loaded flat list held in depth-first order.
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
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterTreeAdapter extends BaseAdapter {

	/**
	 * Written by getView when a selected row is drawn.
	 */
	private int selectedPosition;
	private boolean showCheckbox;
	private boolean checkable = true;// 选中时是否联动更新子节点和父节点
	private OnCountChangedListener listener;

	/**
	 * Flat list in depth-first order; children sit right after their group.
	 */
	private List<CMFilterItem> items = new ArrayList<CMFilterItem>();

	private Context context;
	/**
	 * Owned by the caller, so changes made here are visible there.
	 */
	private HashMap<String, CMFilterItem> selectedMap;
	/**
	 * Holds the ids of partly selected groups, each with an empty string value.
	 */
	private HashMap<String, String> extraMap;

	// 特殊icon(一般应用分组icon)
	private int selectedIcon = -1;
	private int unselectedIcon = -1;

	public FilterTreeAdapter(Context context, HashMap<String, CMFilterItem> selectedMap, HashMap<String, String> extras) {
		this.context = context;
		this.selectedMap = selectedMap;
		// A null argument becomes an empty map, so the put and remove calls below never see null.
		this.extraMap = extras == null ? new HashMap<String, String>() : extras;
	}

	private void insertItems(int index, List<CMFilterItem> items2) {
		items.addAll(index, items2);
	}

	/**
	 * A tapped item ends up fully on or off, so its partial mark and extraMap entry are cleared.
	 */
	void toggleItem(CMFilterItem item) {
		item.selected = !item.selected;
		item.loaded = false;
		extraMap.remove(item.getId());
		if (item.selected) {
			selectedMap.put(item.getId(), item);
		} else {
			selectedMap.remove(item.getId());
		}
		// With checkable off only the tapped item changes, and its parents keep their old marks.
		if (checkable) {
			updateChildren(item);
			updateParents(item);
		}
		notifyDataSetChanged();
		// Reports the number of fully selected items across the tree, including any groups marked
		// by propagation.
		if (listener != null) {
			listener.onCountChanged(selectedMap.size());
		}
	}

	/**
	 * 逐级展开或收缩
	 *
	 * @param item
	 * @param b
	 */
	private void setChildrenChecked(CMFilterItem item, boolean b) {
		// enabled true hides a row. Collapsing hides all descendants; expanding shows the children
		// and goes deeper only under groups that are expanded.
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

	/**
	 * 更新所有子节点的状态(加载或选中)
	 *
	 * @param item
	 */
	private void updateChildren(CMFilterItem item) {
		// flag records whether children were loaded on this call, so they can start hidden under
		// their still-collapsed group.
		boolean flag = false;
		// Selecting a never-opened group first loads its children, so they can be marked too.
		if (item.highlighted && item.children.size() == 0 && !item.isExpanded()) {
			ArrayList<CMFilterItem> cMFilterItems = DataLoader.loadChildren(
					context,
					selectedMap,
					item, null, null, null);
			if (cMFilterItems != null) {
				flag = true;
				item.children.addAll(cMFilterItems);
				// Inserts after the group's current index; a plain position is not known here.
				insertItems(items.indexOf(item) + 1, cMFilterItems);
			}
		}
		for (int i = 0; i < item.getChildren().size(); i++) {
			CMFilterItem child = item.getChildren().get(i);
			// Freshly loaded children are hidden because the group stays collapsed.
			if (flag) {
				child.enabled = true;
			}
			// Each descendant copies the group's state exactly, and partial marks below are
			// cleared.
			child.selected = item.selected;
			child.loaded = false;
			extraMap.remove(child.getId());
			if (child.selected) {
				selectedMap.put(child.getId(), child);
			} else {
				selectedMap.remove(child.getId());
			}
			// Recursion also loads and marks any unloaded subgroups, so selecting a top group
			// walks its whole subtree.
			updateChildren(child);
		}
	}

	/**
	 * 更新所有父节点的状态(加载或选中)
	 *
	 * @param item
	 */
	private void updateParents(CMFilterItem item) {
		// Walks up one level at a time until it reaches a root item with no parent.
		if (item.getParent() != null) {
			if (item.selected) {
				boolean flag = false;
				// flag becomes true only if every sibling is selected; the first unselected one
				// breaks out with false.
				for (int i = 0; i < item.getParent().getChildren().size(); i++) {
					if (!item.getParent().getChildren().get(i).selected) {
						flag = false;
						break;
					}
					flag = true;
				}
				// Example: with three children, two already selected, selecting the third marks
				// the parent fully selected and carries on upward.
				if (flag) {
					item.getParent().selected = true;
					item.getParent().loaded = false;
					extraMap.remove(item.getParent().getId());
					selectedMap.put(item.getParent().getId(), item.getParent());
					updateParents(item.getParent());
				} else {
					// Otherwise at least this item is selected, so the parent becomes partly
					// selected.
					item.getParent().selected = false;
					item.getParent().loaded = true;
					extraMap.put(item.getParent().getId(), "");
					selectedMap.remove(item.getParent().getId());
					updateParents(item.getParent());
				}
			} else {
				// The parent stays partial if any remaining child is selected or partial. Example:
				// with A and B selected, deselecting A keeps the parent partial through B.
				item.getParent().loaded = false;
				extraMap.remove(item.getParent().getId());
				for (int i = 0; i < item.getParent().getChildren().size(); i++) {
					if (item.getParent().getChildren().get(i).loaded || item.getParent().getChildren().get(i).selected) {
						item.getParent().loaded = true;
						extraMap.put(item.getParent().getId(), "");
						break;
					}
				}
				// After a deselect the parent can never be fully selected.
				item.getParent().selected = false;
				selectedMap.remove(item.getParent().getId());
				updateParents(item.getParent());
			}
		}
	}

	/**
	 * 列表项点击事件，引起层次结构变化，或直接形成选中
	 *
	 * @param position
	 */
	public void onItemClick(int position) {
		// Group rows expand or collapse; other rows toggle selection.
		CMFilterItem item = items.get(position);
		if (item != null) {
			if (item.highlighted) {
				// 是应用分组
				if (item.children.size() == 0 && !item.isExpanded()) {
					// Unlike FilterListAdapter, this passes extraMap and no keyword.
					ArrayList<CMFilterItem> cMFilterItems = DataLoader.loadChildren(
							context,
							selectedMap,
							item, null, null, extraMap);
					if (cMFilterItems != null) {
						item.children.addAll(cMFilterItems);
						insertItems(position + 1, cMFilterItems);
					}
				} else if (!item.isExpanded()) {
					setChildrenChecked(item, false);
				} else if (item.isExpanded()) {
					setChildrenChecked(item, true);
				}
				// Flip the expanded flag after the branch above, which reads the old state.
				item.setExpanded(!item.isExpanded());
				notifyDataSetChanged();
			} else {
				// 非一般应用分组，直接点击表示选中
				toggleItem(item);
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
	 * 已选中改变的监听
	 *
	 */
	public void setListener(OnCountChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the visible rows are replaced; selectedMap and extraMap are kept.
	 */
	public void setData(ArrayList<CMFilterItem> data) {
		items.clear();
		insertItems(0, data);
		notifyDataSetChanged();
	}

	public void setShowCheckbox(boolean b) {
		showCheckbox = b;
	}

	/**
	 * Turns off the propagation to children and parents in toggleItem.
	 */
	public void setCheckable(boolean b) {
		checkable = b;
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
		final CMFilterItem item = items.get(position);
		FilterTreeItemHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_screening_leftlist_item, null);
			viewHolder = new FilterTreeItemHolder();
			convertView.setTag(viewHolder);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
			viewHolder.leftIcon = (ImageView) convertView.findViewById(R.id.customer_id_tv_left_iv);
			viewHolder.text = (TextView) convertView.findViewById(R.id.customer_id_tv_lefttext);
			viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
			viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
		} else {
			viewHolder = (FilterTreeItemHolder) convertView.getTag();
		}
		// enabled true hides the row, keeping collapsed children out of sight.
		if (item.enabled) {
			viewHolder.container.setVisibility(View.GONE);
		} else {
			viewHolder.container.setVisibility(View.VISIBLE);
		}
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
				if (selectedIcon != -1) {
					viewHolder.leftIcon.setImageResource(selectedIcon);
				}

			} else {
				if (unselectedIcon != -1) {
					viewHolder.leftIcon.setImageResource(unselectedIcon);
				}
			}
		}
		viewHolder.container.setPadding(CommonUtils.dipToPx(context, 16f) * item.getLevel(), 3, 3, 3);
		// 显示名称
		viewHolder.text.setText(item.getName());

		// selected shows a full check, loaded a partial check, and neither an empty box.
		if (item.selected) {
			selectedPosition = position;
			viewHolder.checkIcon.setImageResource(R.drawable.daily_checkbox_checked);
		} else if (item.loaded) {
			viewHolder.checkIcon.setImageResource(R.drawable.daily_checkbox_part_checked);
		} else {
			viewHolder.checkIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
		}
		// With showCheckbox on, only leaf rows show the icon; otherwise every row does.
		if (showCheckbox) {
			if (!item.highlighted) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkIcon.setVisibility(View.GONE);
			}
		} else {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
		}
		// The icon toggles the bound item itself, the same as tapping a leaf row.
		viewHolder.checkIcon.setOnClickListener(new FilterTreeClickListener(this, item));
		return convertView;
	}

	class FilterTreeItemHolder {
		RelativeLayout container;
		ImageView leftIcon;
		TextView text;
		ImageView checkIcon;
		View bottomLine;
	}

	/**
	 * 已选中改变的监听
	 *
	 */
	public interface OnCountChangedListener {
		void onCountChanged(int count);
	}
}
