/*
 * Keeps the select-all checkbox and the delete button in step with the number of selected rows.
 * Nothing changes while the adapter is not selectable.
 */
package com.wellavan.lightapp.im.activity;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.adapter.DaibanrenwuAdapter;

class DaibanrenwuSelectionListener implements DaibanrenwuAdapter.OnSelectedCountListener {

	final DaibanrenwuActivity activity;

	DaibanrenwuSelectionListener(DaibanrenwuActivity daibanrenwuActivity) {
		activity = daibanrenwuActivity;
	}

	@Override
	public void onSelectedCountChanged(int count) {
		if (activity.adapter.isSelectable()) {
			// Select-all is checked only when every row is selected. The count > 0 test keeps it
			// unchecked for an empty list, where 0 would equal getCount().
			if (count == activity.adapter.getCount() && count > 0) {
				activity.selectAllCheckBox.setChecked(true);
			} else {
				activity.selectAllCheckBox.setChecked(false);
			}
			if (count > 0) {
				// With 3 rows selected, the label reads as the deletes string followed by "(3)".
				// At 0 the plain label returns and the button is disabled.
				activity.deleteButton.setText(activity.getString(R.string.deletes) + "(" + count + ")");
				activity.deleteButton.setEnabled(true);
			} else {
				activity.deleteButton.setText(activity.getString(R.string.deletes));
				activity.deleteButton.setEnabled(false);
			}
		}
	}
}
