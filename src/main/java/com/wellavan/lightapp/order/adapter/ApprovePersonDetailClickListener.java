/*
 * Opens the directory details screen for the person tagged on the clicked view. It looks the
 * employee up in offline data by the option's key and passes the contact fields as intent extras.
 * A key with no local employee record ends the click without opening anything.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.order.model.OrderOption;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;

class ApprovePersonDetailClickListener implements View.OnClickListener {
	final ApprovePersonAdapter adapter;

	ApprovePersonDetailClickListener(ApprovePersonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		OrderOption person = (OrderOption) v.getTag();
		
		ContactInfo con = OfflineDataQuery.getInstance(adapter.getContext()).findEmployee(person.key);
		
		// No employee record means no screen; every extra below reads fields of con.
		if(con == null)return;
		
		Intent intent_chat=new Intent(adapter.getContext(),DirectoryPersonnelDetailsActivity.class);
		intent_chat.putExtra("id", con.id);
		intent_chat.putExtra("name", con.name);
		intent_chat.putExtra("department", OfflineDataQuery.getInstance(adapter.getContext()).getDeptName(con.deptId));
		intent_chat.putExtra("emp_position", con.position);
		intent_chat.putExtra("phone", con.phone);
		intent_chat.putExtra("tel", con.tel);
		intent_chat.putExtra("pic_url", con.picUrl);
		// "sendable" is put only as false, for the current user, for a disabled IM setting of "0",
		// or for a contact status other than "1". In every other case the extra is absent and the
		// receiving screen applies its own default.
		if (LoginSettings.getInstance().getUserId(adapter.getContext()).equals(con.id)
				|| "0".equals(LoginSettings.getInstance().getImEnable(adapter.getContext()))
				|| !"1".equals(con.status)) {// 本人、企业禁用了即时通讯功能或对方状态不为"1"时不能聊天
			intent_chat.putExtra("sendable", false);
		}
		// The chat name joins the tenant id and the employee id with an underscore, so tenant "t1"
		// and id "42" give "t1_42".
		intent_chat.putExtra("toChatUsername", LoginSettings.getInstance().getTenantId(adapter.getContext()) + "_" + con.id);
		adapter.getContext().startActivity(intent_chat);
	}
}
