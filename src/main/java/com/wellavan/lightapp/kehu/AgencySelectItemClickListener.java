/*
 * Toggles a customer row's selection on the agency picker screen, keeping the activity's
 * customerList flags, its selectedList and the OK button's count in step with each tap.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class AgencySelectItemClickListener implements AdapterView.OnItemClickListener {
	final CMRecentSelectAgencyActivity activity;

	AgencySelectItemClickListener(CMRecentSelectAgencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter positions run one ahead of customerList, so position 1 maps to index 0.
		int pos = position - 1;
		if (pos < activity.customerList.size()) {
			CustomerInfo customer = activity.customerList.get(pos);
			// Rows whose cellType is 13 or 14 ignore taps entirely.
			if (customer.cellType == 13 || customer.cellType == 14) {
				return;
			}
			boolean isSelected = customer.selected;
			if (isSelected) {
				customer.selected = false;
				activity.customerList.set(pos, customer);
				activity.adapter.notifyDataSetChanged();
				for (int i = 0; i < activity.selectedList.size(); i++) {
					CustomerInfo account = activity.selectedList.get(i);
					// Entries are matched by id, not by reference, so a selected entry sharing the
					// customer's id is dropped even if it is a different object.
					if (account.id.equals(customer.id)) {
						activity.selectedList.remove(i);
					}
				}
				activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
			} else {
				customer.selected = true;
				activity.customerList.set(pos, customer);
				activity.selectedList.add(customer);
				activity.adapter.notifyDataSetChanged();
			}
			// The label is the ok string followed by the count in parentheses, so three selected
			// entries give the ok text plus "(3)".
			activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
		}
	}
}
