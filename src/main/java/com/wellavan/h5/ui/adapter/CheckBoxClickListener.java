/*
 * Handles a tap on a tree row's checkbox. In single-pick mode (a listener is set and maxSelect is
 * 1), an unlocked node becomes the adapter's only node and is passed to the listener. Otherwise
 * the handler enforces maxSelect, applies the check (with cascade, to the subtree and ancestors
 * too), redraws the list, and updates the count and style of the OK button, which
 * TreeSingleSelectActy holds statically.
 */
package com.wellavan.h5.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.welmerex.shennongke.client.R;
import com.wellavan.h5.ui.acty.TreeSingleSelectActy;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

class CheckBoxClickListener implements View.OnClickListener{

	final TreeAdapter adapter;
	
	CheckBoxClickListener(TreeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// getView tags each checkbox with the node bound to its row, so this tag is the node being
		// toggled.
		DepartmentNode node = (DepartmentNode) v.getTag();

        if (adapter.listener != null && adapter.maxSelect == 1
                && node.state != 13) {
            node.setChecked(true);

            // Leaving allNodes with only this node makes getCheckedItems return just this node
            // afterwards.
            adapter.allNodes.clear();
            adapter.allNodes.add(node);
            adapter.listener.onSelect(node);
        } else {
            v.setVisibility(View.VISIBLE);

            // Counting goes through the adapter currently attached to
            // TreeSingleSelectActy.listView. Unless showAll is set, only employee nodes count
            // toward the limit. getCheckedItems already leaves out locked nodes (state 13).
            List<DepartmentNode> list = ((TreeAdapter) TreeSingleSelectActy.listView.getAdapter()).getCheckedItems();
            List<DepartmentNode> selectList = new ArrayList<DepartmentNode>();
            for (int i = 0; i < list.size(); i++) {
                if (!adapter.showAll) {
                    if (list.get(i).isEmployee) {
                        selectList.add(list.get(i));
                    }
                } else {
                    selectList.add(list.get(i));
                }
            }
            // The box has already toggled by the time onClick runs, so isChecked means the tap
            // tried to add a selection. With maxSelect 3 and 3 counted, a fourth check is undone
            // and the limit toast is shown. Unchecking is never blocked.
            if (selectList.size() >= adapter.maxSelect
                    && ((CheckBox) v).isChecked()) {
                ((CheckBox) v).setChecked(false);
                CustomerToast.showToast(adapter.context,String.format(
                                adapter.context.getString(R.string.most_select),
                                adapter.maxSelect));
                return;
            } else {
                if (adapter.cascade) {
                    adapter.setCheckedRecursive(node, ((CheckBox) v).isChecked());

                    adapter.propagateCheck(node, ((CheckBox) v).isChecked());
                } else {
                    node.setChecked(((CheckBox) v).isChecked());
                }
                adapter.self.notifyDataSetChanged();
                // The count is recomputed after the change so that the button reflects the new
                // selection.
                list = ((TreeAdapter) TreeSingleSelectActy.listView.getAdapter()).getCheckedItems();
                selectList = new ArrayList<DepartmentNode>();
                for (int i = 0; i < list.size(); i++) {
                    if (!adapter.showAll) {
                        if (list.get(i).isEmployee) {
                            selectList.add(list.get(i));
                        }
                    } else {
                        selectList.add(list.get(i));
                    }
                }
                // With nothing counted, the button shows the plain ok text in grey. Otherwise it
                // appends the count, e.g. ok text plus "(2)", in white with the active background.
                if (selectList.size() == 0) {
                    TreeSingleSelectActy.okButton.setText(adapter.context.getString(R.string.ok));
                    TreeSingleSelectActy.okButton.setTextColor(Color.parseColor("#999999"));
                    TreeSingleSelectActy.okButton.setBackgroundResource(R.drawable.daily_btn_no_data);
                } else {
                    TreeSingleSelectActy.okButton.setText(adapter.context.getString(R.string.ok)
                                    + "(" + selectList.size() + ")");
                    TreeSingleSelectActy.okButton.setTextColor(Color.WHITE);
                    TreeSingleSelectActy.okButton.setBackgroundResource(R.drawable.daily_btn_ok);
                }
            }
        }
	}
	}
