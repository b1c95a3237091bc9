/*
 * Shows the upgrade prompt when the about page's check-version button is tapped. It compares the
 * latest version reported by AppConfig with the installed version name. If a newer version exists
 * and a download URL is present, it builds a two-button dialog on the activity. Otherwise it shows
 * a toast saying the app is current.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.LoadingDialog2;
import com.wellavan.lightapp.view.ToastHelper;

/**
 * 检查新版本：登录时服务器返回的客户端版本比当前版本新时询问是否升级
 */
class VersionCheckListener implements View.OnClickListener {
	/**
	 * The owning page. The dialog is stored in its loadingDialog field so it belongs to the
	 * activity.
	 */
	final AboutMeActivity activity;

	VersionCheckListener(AboutMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String newVersion = AppConfig.getInstance().latestClientVersion;
		String currentVersion = AppHelper.getVersionName(activity);
		// Both the new version and the URL must be non-blank. A version that is not newer, such as
		// an equal one (compareVersion returns 0), falls through to the up-to-date toast.
		if (!CommonUtils.isBlank(newVersion) && !CommonUtils.isBlank(AppConfig.getInstance().latestClientUrl)
				&& CommonUtils.compareVersion(newVersion, currentVersion) > 0) {
			// The title is the upgrade string formatted with the new version. The body is the
			// server's latestClientMessage.
			activity.loadingDialog = new LoadingDialog2(activity,
					String.format(activity.getString(R.string.res_msg_upgrade_version), newVersion),
					AppConfig.getInstance().latestClientMessage, LoadingDialog2.STYLE_TWO_BUTTONS,
					new AppUpdateDialogClickListener(this));
			activity.loadingDialog.setButton1Text(activity.getString(R.string.res_msg_upgrade_now));
			activity.loadingDialog.setButton2Text(activity.getString(R.string.res_msg_upgrade_later));
			activity.loadingDialog.show();
		} else {
			ToastHelper.show(activity, activity.getString(R.string.login_version_newest));
		}
	}
}
