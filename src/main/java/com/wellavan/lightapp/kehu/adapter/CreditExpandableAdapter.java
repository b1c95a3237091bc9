/*
 * Backs an expandable list of credit-query results: each group is a title string, and its children
 * are the CreditInfo.CreditParty entries in the parallel list at the same index. setData must run
 * before the list is shown, because both lists start null and every getter reads them directly.
 * getGroupCount uses the shorter list's length, so only paired groups appear. Group and child rows
 * reuse inflated views through holder tags and toggle divider lines by position.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

/**
 * 信用查询拓客列表
 */
public class CreditExpandableAdapter extends BaseExpandableListAdapter {

	public ArrayList<String> groupTitles;
	public ArrayList<ArrayList<CreditInfo.CreditParty>> childItems;
	public Context context;

	public CreditExpandableAdapter(Context c) {
		super();
		this.context = c;
	}

	/**
	 * Both lists must be non-null, since their sizes are compared right away; they are stored as
	 * given, not copied.
	 */
	public void setData(ArrayList<String> g,
			ArrayList<ArrayList<CreditInfo.CreditParty>> c) {
		this.groupTitles = g;
		this.childItems = c;

		// Example: three titles with two child lists show the error toast, and getGroupCount then
		// returns 2.
		if (g.size() != c.size()) {
			CustomerToast.showToastWithDuration(context,
					context.getString(R.string.error_data), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just the index within the group; with hasStableIds false the list does not
		// count on them staying the same.
		return childPosition;
	}

	public class CreditChildViewHolder {
		public View topLine;
		public View bottomLine;
		public TextView description;
		public TextView childName;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CreditChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cm_credit_child_item, null);
			holder = new CreditChildViewHolder();
			holder.topLine = convertView.findViewById(R.id.credit_child_topline);
			holder.bottomLine = convertView.findViewById(R.id.credit_child_bottomline);
			holder.description = (TextView) convertView.findViewById(R.id.credit_child_des);
			holder.childName = (TextView) convertView.findViewById(R.id.credit_child_name);
			convertView.setTag(holder);
		} else {
			holder = (CreditChildViewHolder) convertView.getTag();
		}
		
		// The top line shows only above the first child and the bottom line is hidden under the
		// last, so in a group of three children child 0 has both lines, child 1 has only the
		// bottom line and child 2 has neither.
		if (childPosition == 0) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);	
		}
		if (childPosition == childItems.get(groupPosition).size() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		CreditInfo.CreditParty party = childItems.get(groupPosition).get(childPosition);
		// TextUtils.isEmpty treats null and "" alike, and either one hides the description; the
		// name is set every time.
		if (!TextUtils.isEmpty(party.detail)) {
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(party.detail);
		} else {
			holder.description.setVisibility(View.GONE);
		}
		
		holder.childName.setText(party.name);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Example: four titles and four child lists give 4; four titles and three child lists give
		// 3.
		return Math.min(groupTitles.size(), childItems.size());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public class CreditGroupViewHolder {
		public TextView groupName;
		public ImageView arrow;
		public View divider;
		public TextView nullHint;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CreditGroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cm_credit_group_item, null);
			holder = new CreditGroupViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.credit_group_name);
			holder.arrow = (ImageView) convertView.findViewById(R.id.credit_group_arrow);
			holder.divider = convertView.findViewById(R.id.credit_group_divider);
			holder.nullHint = (TextView) convertView.findViewById(R.id.credit_group_null);
			convertView.setTag(holder);
		} else {
			holder = (CreditGroupViewHolder) convertView.getTag();
		}
		
		if (isExpanded) { // 展开
			holder.arrow.setImageResource(R.drawable.sanjiao_shang);
		} else { // 合并
			holder.arrow.setImageResource(R.drawable.sanjiao_xia);
		}
		
		// No divider above the first group, and one above each later group.
		if (groupPosition == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		String group = (String) getGroup(groupPosition);
		holder.groupName.setText(group);
		
		// A group whose child list is null or empty shows the empty hint in place of the arrow.
		if (childItems.get(groupPosition) == null || childItems.get(groupPosition).size() == 0) {
			holder.arrow.setVisibility(View.GONE);
			holder.nullHint.setVisibility(View.VISIBLE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.nullHint.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child row is selectable.
		return false;
	}
	
}
