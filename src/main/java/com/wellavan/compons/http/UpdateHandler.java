/*
 * Main-thread handler that turns messages from download threads into changes to the manager's
 * dialogs. 10001 rewrites the progress text with arg1 as a percentage. 10002 swaps the progress
 * dialog for a retry prompt that carries the failed mode. 10003 and 10004 replace it with
 * one-button failure dialogs, whose listeners decide whether to quit or report 10005.
 */
package com.wellavan.compons.http;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.compons.view.ConfirmDialog;

class UpdateHandler extends Handler {
    final UpdateManager manager;

    /**
     * Built in UpdateManager's field initializer with the no-argument Handler constructor, so it
     * binds to the looper of the thread that first calls getInstance.
     */
    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001:
                if (!manager.progressDialog.isShowing()) {
                    manager.progressDialog.setCancelable(false);
                }
                manager.progressDialog
                        .setProgressText(this.manager.context
                                .getString(R.string.app_updating)
                                + msg.arg1 + "%");
                break;
            case 10002:
                manager.progressDialog.dismiss();
                // msg.obj and arg1 are set by downloadPackage to the version info and the mode to
                // retry.
                manager.showRetryDialog((VersionInfo) msg.obj, msg.arg1);
                break;
            case 10003:
                manager.progressDialog.dismiss();
                manager.dialog = new ConfirmDialog(this.manager.context,
                        this.manager.context.getString(R.string.res_msg_tip),
                        "应用解压失败!", ConfirmDialog.STYLE_ONE_BUTTON, new UnzipFailListener(
                        this));
                manager.dialog.show();
                break;
            case 10004:
                manager.progressDialog.dismiss();
                manager.dialog = new ConfirmDialog(this.manager.context,
                        this.manager.context.getString(R.string.res_msg_tip),
                        "配置文件更新失败!", ConfirmDialog.STYLE_ONE_BUTTON,
                        new ConfigFailListener(this));
                manager.dialog.show();
                break;
            default:
                break;
        }
    }
}
