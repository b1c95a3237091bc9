/*
 * Opens the personnel details screen for a tapped search result. It turns the list position into
 * an index of the search activity's results list, copies that contact's fields into intent extras,
 * looks up the department name in the offline data, and starts the details activity with a slide
 * transition.
 */
package com.wellavan.lightwork.directory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;

class DirectorSearchItemClickListener implements AdapterView.OnItemClickListener {
	final DirectorSearchActivity searchActivity;
	DirectorSearchItemClickListener(DirectorSearchActivity activity) {
		this.searchActivity = activity;
	}

   @Override
   public void onItemClick(AdapterView<?> arg0, View view, int position,
                           long arg3) {
       // Header rows come before the results in the list, so with one header, position 3 maps to
       // results index 2.
       int index = position - searchActivity.listView.getHeaderViewsCount();
       Intent intent=new Intent(searchActivity.context,DirectoryPersonnelDetailsActivity.class);
       intent.putExtra("id",searchActivity.results.get(index).id);
       intent.putExtra("name",searchActivity.results.get(index).name);
       intent.putExtra("department", OfflineDataQuery.getInstance(searchActivity.context).getDeptName(searchActivity.results.get(index).deptId));
       intent.putExtra("emp_position",searchActivity.results.get(index).position);
       intent.putExtra("phone",searchActivity.results.get(index).mobile);
       intent.putExtra("tel",searchActivity.results.get(index).officePhone);
       intent.putExtra("pic_url",searchActivity.results.get(index).faceTimestamp);
		// The sendable extra is written, as false, only when the contact is the logged-in user, IM
		// is set to "0", or sendFlag is not "1"; otherwise the extra is left out.
		if(LoginSettings.getInstance().getUserId(searchActivity.context).equals(searchActivity.results.get(index).id)||"0".equals(LoginSettings.getInstance().getImEnable(searchActivity.context))||!"1".equals(searchActivity.results.get(index).sendFlag)){
		       intent.putExtra("sendable",false);
		}
       // Tenant id and contact id are joined by an underscore, e.g. tenant "t1" and id "42" give
       // "t1_42".
       intent.putExtra("toChatUsername",LoginSettings.getInstance().getTenantId(searchActivity.context)+"_"+searchActivity.results.get(index).id);
       searchActivity.startActivity(intent);
       searchActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
   }
}
