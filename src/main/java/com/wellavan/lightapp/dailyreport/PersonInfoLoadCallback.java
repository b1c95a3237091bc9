/*
 * Loader callback that, when loading ends, reads the person from the offline employee store into
 * the activity. From that record it derives the name, the department name and the avatar url, then
 * refreshes the view.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class PersonInfoLoadCallback implements DataLoader.LoadCallback {
	final NewPersonInfoActivity activity;

	PersonInfoLoadCallback(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.showProgress("");
	}

	public void onResult(int code) {
		activity.hideProgress();
		activity.personInfo = OfflineDataQuery.getInstance(activity.context)
				.findEmployee(activity.personId);
		// Name, department and face url are set only for a found employee with a department id;
		// otherwise refreshView runs with the earlier values.
		if (activity.personInfo != null) {
			if (activity.personInfo.deptId != null) {
				activity.personName = activity.personInfo.name;
				activity.deptName = OfflineDataQuery.getInstance(activity.context)
						.getDeptName(activity.personInfo.deptId);

				String imageserver = LoginSettings.getInstance()
						.getViewUrl(activity);
				// View url "img", person id "7" and picUrl "99" give
				// "img/7/face/7_small.jpg?timestamp=99".
				activity.faceUrl = imageserver + "/" + activity.personId
						+ "/face/"
						+ activity.personId + "_small.jpg?timestamp="
						+ activity.personInfo.picUrl;

			}
		}
		activity.refreshView();
	}
}
