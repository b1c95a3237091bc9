/*
 * Toggles selection of a tapped entry on the multi-select screen, skipping entries of type 13 or
 * 14. Departments are kept in selectedDepartments and appear in selectedList as one summary entry
 * whose id joins their ids with commas. Other contacts are added to or removed from selectedList
 * directly. Each branch sets selectedFlag on the items that share the tapped id, refreshes both
 * adapters and writes the selection count into the OK button label.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class SelectMultiItemClickListener implements AdapterView.OnItemClickListener {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiItemClickListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonUtils.hideKeyboard(activity);
		// List positions include header views; with one header, position 3 maps to item 2.
		position -= activity.listView.getHeaderViewsCount();
		ContactInfo subInfo = new ContactInfo();
		ArrayList<ContactInfo> users = activity.contactAdapter.getItems();
		ContactInfo info = users.get(position);
		// subInfo starts as a fresh entry that carries only lastAtFlag; the department loops below
		// replace it with the matching item from users.
		if ("1".equals(info.lastAtFlag)) {
			subInfo.lastAtFlag = "1";
		}
		if (info.type != 13 && info.type != 14) {
			if ("1".equals(info.departmentFlag)) {
				// Selected departments are shown as a single summary entry in the selected list
				if (activity.selectedDepartments == null)
					activity.selectedDepartments = new ArrayList();
				// A null or "0" selectedFlag means unselected, so any other value switches the
				// department off.
				if (info.selectedFlag != null && !"0".equals(info.selectedFlag)) {
					activity.selectedDepartments.remove(info);
					for (int j = 0; j < users.size(); j++) {
						if (info.id.equals(users.get(j).id)) {
							subInfo = users.get(j);
							subInfo.selectedFlag = "0";
						}
					}
				} else {
					activity.selectedDepartments.add(info);
					for (int j = 0; j < users.size(); j++) {
						if (info.id.equals(users.get(j).id)) {
							subInfo = users.get(j);
							subInfo.selectedFlag = "1";
						}
					}
				}
				// Writes the last item found with the tapped id back at the tapped position.
				users.set(position, subInfo);
				String id_s = "";
				for (int j = 0; j < activity.selectedDepartments.size(); j++) {
					id_s = id_s + activity.selectedDepartments.get(j).id + ",";
				}
				// Drops the trailing comma; departments 7 and 9 give "7,9".
				if (id_s.endsWith(","))
					id_s = id_s.substring(0, id_s.length() - 1);
				if (activity.selectedDepartments.size() > 0) {
					if (activity.departmentSummary == null) {
						activity.departmentSummary = new ContactInfo();
					} else {
						// The summary object is removed and then added again after its id and name
						// change, which places it at the end of selectedList.
						activity.selectedList.remove(activity.departmentSummary);
					}
					activity.departmentSummary.id = id_s;
					// Fills the directory_count_departments format with the number of selected
					// departments, for example 2.
					activity.departmentSummary.name = String
							.format(activity
									.getString(R.string.directory_count_departments),
									new StringBuilder().append(
											activity.selectedDepartments.size()).toString());
					activity.selectedList.add(activity.departmentSummary);
				} else {
					activity.selectedList.remove(activity.departmentSummary);
					activity.departmentSummary = null;
				}
				activity.contactAdapter.notifyDataSetChanged();
				activity.selectedAdapter.setList(activity.selectedList);
				activity.selectedAdapter.notifyDataSetChanged();
				activity.selectedLayout.setVisibility(View.VISIBLE);
				activity.okButton
						.setText(activity.getString(R.string.ok)
								+ "("
								+ activity.selectedList.size() + ")");
			} else if (info.selectedFlag != null && !"0".equals(info.selectedFlag)) {
				// Clears the flag on every item that shares the tapped id, not only on the tapped
				// row.
				for (int i = 0; i < users.size(); i++) {
					subInfo = users.get(i);
					if ((info != null) && (info.id.equals(subInfo.id))) {
						subInfo.selectedFlag = "0";
						users.set(i, subInfo);
					}
				}
				activity.contactAdapter.notifyDataSetChanged();
				for (int i = 0; i < activity.selectedList.size(); i++) {
					if (activity.selectedList.get(i).id.equals(info.id))
						activity.selectedList.remove(i);
				}
				activity.selectedAdapter.setList(activity.selectedList);
				activity.selectedAdapter.notifyDataSetChanged();
				if (activity.selectedList.size() > 0) {
					activity.selectedLayout.setVisibility(View.VISIBLE);
				}
				activity.okButton
						.setText(activity.getString(R.string.ok)
								+ "("
								+ activity.selectedList.size() + ")");
			} else {
				for (int i = 0; i < users.size(); i++) {
					subInfo = users.get(i);
					if ((info != null)
							&& (info.id != null && info.id.equals(subInfo.id))) {
						subInfo.selectedFlag = "1";
						users.set(i, subInfo);
					}
				}
				activity.contactAdapter.notifyDataSetChanged();
				// A new contact goes to the front of selectedList, while the department summary is
				// appended at the end.
				activity.selectedList.add(0, info);
				activity.selectedAdapter.setList(activity.selectedList);
				activity.selectedAdapter.notifyDataSetChanged();
				activity.selectedLayout.setVisibility(View.VISIBLE);
				activity.okButton
						.setText(activity.getString(R.string.ok)
								+ "("
								+ activity.selectedList.size() + ")");
			}
		}
	}
}
