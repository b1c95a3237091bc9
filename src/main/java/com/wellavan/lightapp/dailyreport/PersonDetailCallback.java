/*
 * Loader callback that opens the directory detail screen for the activity's person once loading
 * finishes. It shows progress on start. On any result it looks the employee up in the offline
 * store and fills the intent with id, name, position, phone numbers and picture. It then turns
 * chat off where the rule below applies and starts the screen with a slide animation.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;

class PersonDetailCallback implements DataLoader.LoadCallback {
	final NewPersonInfoActivity activity;

	PersonDetailCallback(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.showProgress("");
	}

	/**
	 * The result code is not inspected, so the lookup runs whatever the load outcome was.
	 */
	public void onResult(int code) {
		activity.hideProgress();
		try {
			Intent intent = new Intent(activity.context,
					DirectoryPersonnelDetailsActivity.class);

			intent.putExtra("id", activity.personId);
			intent.putExtra("name", activity.personName);

			// A null lookup result makes the field reads below throw; the catch absorbs the
			// exception, so no screen opens.
			ContactInfo cInfo = OfflineDataQuery.getInstance(
					activity.context).findEmployee(
					(activity.personId));

			intent.putExtra("emp_position", cInfo.position);

			intent.putExtra("phone", cInfo.phone);
			intent.putExtra("tel", cInfo.tel);
			intent.putExtra("pic_url", cInfo.picUrl);

			// chatting is disabled for oneself, when IM is off, or for contacts without IM
			if (LoginSettings.getInstance().getUserId(activity.context)
					.equals(cInfo.id)
					|| "0".equals(LoginSettings.getInstance()
							.getImEnable(activity.context))
					|| !"1".equals(cInfo.imStatus)) {
				intent.putExtra("sendable", false);
			}
			// The chat id is the tenant id, an underscore and the contact id: tenant "t1" and
			// contact "42" give "t1_42".
			intent.putExtra(
					"toChatUsername",
					LoginSettings.getInstance().getTenantId(
							activity.context)
							+ "_" + cInfo.id);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
