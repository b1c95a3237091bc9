/*
 * Handles a tap on a checkbox in the department tree picker. It reads the tapped DepartmentNode
 * from the view's tag and turns down two kinds of pick: an employee whose imStatus is not "1", and
 * the logged-in user. In those cases it unchecks the box and opens the AlertDialog activity with a
 * tip. Otherwise it stores the new checked state on the node, or on the node's whole subtree when
 * the adapter's recursiveSelect is on. It then refreshes the list and sets the activity's static
 * top-right label to the number of checked employees.
 */
package com.wellavan.lightapp.im.contactlist.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightapp.im.contactlist.GroupPickContactsListSelectByDepartmentActivity;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

class CheckBoxClickListener implements View.OnClickListener {

	final GroupPickTreeAdapter		adapter;
	final GroupPickTreeAdapter.TreeViewHolder	holder;

	CheckBoxClickListener(GroupPickTreeAdapter adapter, GroupPickTreeAdapter.TreeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		// The tag is the DepartmentNode that GroupPickTreeAdapter.getView put on this checkbox, so
		// a recycled row still yields the node it now shows.
		DepartmentNode node = (DepartmentNode) v.getTag();
		if (node.isEmployee && !"1".equals(node.imStatus)) {
			// Status "3" gets the low-version tip, and every other value besides "1", null
			// included, gets the no-IM tip.
			if ("3".equals(node.imStatus)) {
				// The CheckBox has already toggled itself before onClick runs, so only the widget
				// is reset; the node's checked flag is left as it was.
				holder.checkBox.setChecked(false);
				Intent intent = new Intent(adapter.context, AlertDialog.class);
				intent.putExtra("title", adapter.context.getString(R.string.res_msg_tip));
				intent.putExtra("msg", adapter.context.getResources().getString(R.string.im_low_version));
				adapter.context.startActivity(intent);
			} else {
				holder.checkBox.setChecked(false);
				Intent intent = new Intent(adapter.context, AlertDialog.class);
				intent.putExtra("title", adapter.context.getString(R.string.res_msg_tip));
				intent.putExtra("msg", adapter.context.getResources().getString(R.string.im_noim_tip));
				adapter.context.startActivity(intent);
			}
		} else {
			if (LoginSettings.getInstance().getUserId(adapter.context).equals(node.id)) {
				holder.checkBox.setChecked(false);

				Intent intent = new Intent(adapter.context, AlertDialog.class);
				intent.putExtra("title", adapter.context.getString(R.string.res_msg_tip));
				intent.putExtra("msg", adapter.context.getString(R.string.add_member_error));
				adapter.context.startActivity(intent);
			} else {
				// selectRecursive loads the subtree from offline data and cascades the new state
				// down it, still forcing no-IM employees, the current user and excluded ids to
				// unchecked.
				if (adapter.recursiveSelect) {
					adapter.selectRecursive(node, ((CheckBox) v).isChecked());
				} else {
					node.setChecked(((CheckBox) v).isChecked());
				}
				adapter.self.notifyDataSetChanged();

				//更新选择人员
				GroupPickTreeAdapter treeAdpt = (GroupPickTreeAdapter) GroupPickContactsListSelectByDepartmentActivity.pickListView.getAdapter();
				// The count is read from whatever adapter the activity's static pickListView
				// holds, and getCheckedNodes also returns departments, so only employees are kept.
				// For example, one checked department holding two checked employees gives the ok
				// text followed by "(2)".
				List<DepartmentNode> selectNodes = treeAdpt.getCheckedNodes();
				List<DepartmentNode> empNodes = new ArrayList<DepartmentNode>();
				for (int i = 0; i < selectNodes.size(); i++) {
					if (selectNodes.get(i).isEmployee) {
						empNodes.add(selectNodes.get(i));
					}
				}
				// With no employee picked the confirm label is hidden rather than showing "(0)".
				if (empNodes.size() > 0) {
					GroupPickContactsListSelectByDepartmentActivity.topRightText.setVisibility(View.VISIBLE);
					GroupPickContactsListSelectByDepartmentActivity.topRightText.setText(adapter.context.getString(R.string.ok) + "(" + empNodes.size() + ")");
				} else {
					GroupPickContactsListSelectByDepartmentActivity.topRightText.setVisibility(View.GONE);
				}
			}
		}
	}
}
