/*
 * Handles the app-update prompt. Accepting closes the prompt and starts a forced upgrade from the
 * configured client URL behind a non-cancelable progress dialog, while declining only closes the
 * prompt.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.compons.http.UpdateManager;
import com.wellavan.compons.view.ChoiceDialog;
import com.wellavan.compons.view.LoadingDialog;

class AppUpdateDialogClickListener implements ChoiceDialog.ChoiceDialogListener {
	
	final VersionCheckListener listener;
	
	AppUpdateDialogClickListener(VersionCheckListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button1:
			// The prompt dialog is closed first; the new LoadingDialog is given to UpdateManager
			// and made non-cancelable, so it cannot be dismissed by the user.
			listener.activity.loadingDialog.dismiss();
			LoadingDialog progressDialog = new LoadingDialog(listener.activity);
			progressDialog.setMessage(listener.activity.getString(R.string.app_updating));
			progressDialog.setCancelable(false);
			// A fresh VersionInfo is filled only with the latest client URL from AppConfig and
			// forceUpdate set to true, rather than taken from a version-check response.
			VersionInfo info = new VersionInfo();
			info.clientUrl = AppConfig.getInstance().latestClientUrl;
			info.forceUpdate = true;
			UpdateManager.getInstance().startUpgrade(listener.activity.handler, listener.activity, progressDialog, info, true,
					false);
			break;
		case R.id.button2:
			listener.activity.loadingDialog.dismiss();
			break;
		}
	}

}
