/*
 * Toggles a tapped customer's selection in the visit customer picker, keeping selectedList and the
 * OK button's count in step.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

/**
 * 列表选择事件监听器。
 *
 */
class VisitSelectItemClickListener implements AdapterView.OnItemClickListener {
	final CMSearchingMultiModeForVisitActivity activity;

	VisitSelectItemClickListener(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 选择搜索到的客户
		int index = position - 1;
		// Positions are offset by one, so position 1 is customerList index 0. Positions past the
		// end are ignored, and rows with cellType 13 or 14 can't be selected.
		if (index < activity.customerList.size()) { 
			CustomerInfo customer = activity.customerList.get(index);
			if (customer.cellType == 13
					|| customer.cellType == 14) {
				return;
			}

			if (customer.selected) {
				customer.selected = false;
				activity.customerList.set(index, customer);
				activity.adapter.notifyDataSetChanged();

				// 从已选中去除
				for (int i = 0; i < activity.selectedList.size(); i++) {
					CustomerInfo c = activity.selectedList.get(i);
					// Matching by id removes any selected entry for this customer, not only the
					// same object.
					if (c.id.equals(customer.id)) {
						activity.selectedList.remove(i);
					}
				}
				activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
				
			} else {
				customer.selected = true;
				activity.customerList.set(index, customer);
				// 添加到已选中
				activity.selectedList.add(customer);
				activity.adapter.notifyDataSetChanged();
			}
			// For example, deselecting one of 3 selected customers leaves the label showing (2).
			activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
		} 
	}
}
