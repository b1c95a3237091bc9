/*
 * Removes a tapped entry from the selected list. The entry's selectedFlag is cleared, contact
 * items with its id are replaced by it, and it is taken out of selectedList. When the entry is the
 * department summary, every department item is unselected as well. Both adapters are then
 * refreshed and the OK button shows the new count.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class SelectedItemClickListener implements AdapterView.OnItemClickListener {
	final DirectorySelectMultiModeActivity activity;

	SelectedItemClickListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		new ContactInfo();
		ArrayList<ContactInfo> users = activity.contactAdapter.getItems();
		// A position past the end of selectedList is ignored.
		if (activity.selectedList.size() > position) {
			ContactInfo oldSelectInfo = activity.selectedList
					.get(position);
			oldSelectInfo.selectedFlag = "0";
			for (int i = 0; i < users.size(); i++) {
				if ((oldSelectInfo != null)
						&& (oldSelectInfo.id.equals(users.get(i).id))) {
					users.set(i, oldSelectInfo);
				}
			}
			activity.selectedList.remove(position);
			if (activity.departmentSummary != null
					&& (oldSelectInfo.id.equals(activity.departmentSummary.id))) {
				// The summary stands for all selected departments, so removing it clears the flag
				// on every department item at once.
				activity.departmentSummary = null;
				for (int i = 0; i < users.size(); i++) {
					if ("1".equals(users.get(i).departmentFlag))
						users.get(i).selectedFlag = "0";
				}
			}
			activity.contactAdapter.setItems(users);
			activity.contactAdapter.notifyDataSetChanged();
			activity.selectedAdapter.setList(activity.selectedList);
			activity.selectedAdapter.notifyDataSetChanged();
			if (activity.selectedList.size() > 0) {
				activity.selectedLayout.setVisibility(View.VISIBLE);
			}
			activity.okButton.setText(activity.getString(R.string.ok)
					+ "(" + activity.selectedList.size() + ")");
		}
	}
}
