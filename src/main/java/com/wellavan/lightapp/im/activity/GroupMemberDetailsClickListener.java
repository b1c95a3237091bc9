/*
 * Opens the personnel details screen for one group member, filling the extras from that member's
 * offline employee record.
 */
package com.wellavan.lightapp.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;

class GroupMemberDetailsClickListener implements View.OnClickListener {
	final GroupDetailsActivity.GroupMemberAdapter owner;
	final String memberId;

	@Override
	public void onClick(View v) {
		ContactInfo contact = new ContactInfo();
		// The new ContactInfo is replaced at once by the record found for memberId.
		contact =  OfflineDataQuery.getInstance(owner.context).findEmployee(memberId);	
		Intent intent = new  Intent(owner.context,DirectoryPersonnelDetailsActivity.class);
		String accountname = LoginSettings.getInstance().getTenantId(owner.context);
		
		// The local names differ from their sources: department holds position, dutyName holds
		// phone and dutyMobile holds tel, and they go to the emp_position, phone and tel extras.
		String id = contact.id;
		String name = contact.name;
		String department = contact.position;
		String dutyName = contact.phone;
		String dutyMobile = contact.tel;
		String pic_url = contact.picUrl;
		
		// Joins the tenant id and the employee id with an underscore, e.g. tenant t1 and id 42
		// give "t1_42".
		intent.putExtra("toChatUsername", (accountname+"_"+id));
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		
		// The department extra carries the department name resolved from deptId, not the position.
		intent.putExtra("department", 
				OfflineDataQuery.getInstance(owner.context).getDeptName(contact.deptId));
		intent.putExtra("emp_position", department);
		intent.putExtra("phone", dutyName);
		intent.putExtra("tel", dutyMobile);
		intent.putExtra("pic_url", pic_url);
		
		// sendable is set to false when the member is the current user, when IM is disabled ("0"),
		// or when the contact is not marked "1". Otherwise the extra is absent.
		if(LoginSettings.getInstance().getUserId(owner.activity.context).equals(contact.id)
				|| "0".equals(LoginSettings.getInstance().getImEnable(owner.activity.context)) 
				|| !"1".equals(contact.sendable)) {
			intent.putExtra("sendable", false);
		}
		
		// owner.context must be an Activity, because it is cast to one for the transition.
		owner.context.startActivity(intent);
		((Activity)owner.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		
	}

	GroupMemberDetailsClickListener(GroupDetailsActivity.GroupMemberAdapter owner, String memberId) {
		this.owner = owner;
		this.memberId = memberId;
	}
}
