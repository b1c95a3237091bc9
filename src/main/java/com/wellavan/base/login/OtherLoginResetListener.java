/*
 * Starts a reload on OtherLoginActivity: it disables retryButton, clears AppConfig.appName, then
 * calls reload.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;

class OtherLoginResetListener implements View.OnClickListener {
    final OtherLoginActivity activity;

    OtherLoginResetListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Disabled before the reload so it cannot be pressed again; OtherLoginDialogListener
        // enables it again.
        activity.retryButton.setEnabled(false);
        // 设置重新加载
        AppConfig.getInstance().appName = "";
        activity.reload();

    }
}
