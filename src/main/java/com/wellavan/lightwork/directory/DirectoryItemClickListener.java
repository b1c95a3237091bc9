/*
 * Opens the personnel details screen for a tapped directory row. The row is read from the items
 * the employee adapter currently holds, its fields are copied into extras with the department name
 * looked up in the offline data, and the details activity starts with a slide transition.
 */
package com.wellavan.lightwork.directory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
	final DirectoryActivity activity;
	DirectoryItemClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent,final View view, int position, long id) {
		// Subtracting the list's header rows maps the position to an adapter item, e.g. position 2
		// with one header gives index 1.
		int index = position - activity.listView.getHeaderViewsCount();
		ArrayList<ContactInfo> employees=activity.employeeAdapter.getItems();
		Intent intent=new Intent(activity.context,DirectoryPersonnelDetailsActivity.class);
	       intent.putExtra("id",employees.get(index).id);
	       intent.putExtra("name",employees.get(index).name);
	       intent.putExtra("department", OfflineDataQuery.getInstance(activity.context).getDeptName(employees.get(index).deptId));
	       intent.putExtra("emp_position",employees.get(index).position);
	       intent.putExtra("phone",employees.get(index).mobile);
	       intent.putExtra("tel",employees.get(index).officePhone);
	       intent.putExtra("pic_url",employees.get(index).faceTimestamp);
			// sendable is set to false only for the logged-in user, when IM is "0", or when
			// sendFlag is not "1"; otherwise no sendable extra is sent.
			if(LoginSettings.getInstance().getUserId(activity.context).equals(employees.get(index).id)||"0".equals(LoginSettings.getInstance().getImEnable(activity.context))||!"1".equals(employees.get(index).sendFlag)){
			       intent.putExtra("sendable",false);
			}
	       // The chat name is tenant id, an underscore, then the employee id.
	       intent.putExtra("toChatUsername",LoginSettings.getInstance().getTenantId(activity.context)+"_"+employees.get(index).id);
	       activity.startActivity(intent);
	       activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
