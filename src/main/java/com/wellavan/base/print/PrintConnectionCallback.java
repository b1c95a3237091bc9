/*
 * Applies printer status callbacks from CommonUtils to PrintSettingActivity's shared state: the
 * connected flag, connectedName, the status view, the progress dialog and the confirm dialog.
 * onConnecting sends the test text in GBK and saves the device address and name. onPrintFailure
 * reads those saved values back to show the device label. The disconnect and error paths clear the
 * state and offer the confirm dialog. Every method touches the activity's views directly, so these
 * callbacks must arrive on the UI thread.
 */
package com.wellavan.base.print;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.view.CustomerToast;

class PrintConnectionCallback implements CommonUtils.PrintCallback {

    final PrintSettingActivity activity;

    PrintConnectionCallback(PrintSettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onConnecting() {
        activity.connected = true;
        // The connecting dialog is dismissed first, so that the test print runs under its own
        // "printing test" dialog.
        activity.dismissProgressDialog();
        ExmobiApp.printHelper.printText(activity.testText, "GBK");
        activity.showProgressDialog("打印测试中，请稍侯...");
        // The pair is saved only when an address is known, and a null name is stored as an empty
        // string. onPrintFailure reads these same keys back.
        if (!TextUtils.isEmpty(activity.deviceAddress)) {
            AppHelper.saveString(activity.mContext,
                    "print_paired_address", activity.deviceAddress);
            AppHelper.saveString(activity.mContext,
                    "print_paired_name", activity.deviceName != null ? activity.deviceName : "");
        }
    }

    @Override
    public void onConnected() {
        activity.connected = false;
        // An empty name makes PrintDeviceClickListener's prefix check fail, so the next tap on a
        // device connects again instead of only printing.
        activity.connectedName = "";
        activity.statusView.setVisibility(View.GONE);
        activity.resetConnectionState();
        CustomerToast.showToast(activity.context, "断开连接");
    }

    @Override
    public void onDisconnected() {
        activity.connected = false;
        activity.dismissProgressDialog();
        activity.connectedName = "";
        activity.statusView.setVisibility(View.GONE);
        activity.resetConnectionState();
        // The dialog is shown only when it is not already showing, so repeated disconnect or error
        // callbacks call show once.
        if (!activity.confirmDialog.isShowing()) {
            activity.confirmDialog.show();
        }
    }

    @Override
    public void onPrintStart() {
        activity.connected = false;
        activity.showProgressDialog("正在连接...");
    }

    @Override
    public void onPrintSuccess() {
        activity.connected = false;
        // Only logs; no state or views change here.
        Log.d("PrintSettingActivity", "等待连接...");

    }

    @Override
    public void onPrintFailure() {
        activity.dismissProgressDialog();
        activity.statusView.setVisibility(View.VISIBLE);
        activity.connected = true;
        // Reloads the saved pair. With the "" defaults, the label becomes "()", which is not empty
        // and is therefore shown.
        activity.deviceAddress = AppHelper
                .loadString(activity.mContext,
                        "print_paired_address", "");
        activity.deviceName = AppHelper.loadString(activity.mContext,
                "print_paired_name", "");
        if (activity.deviceAddress != null) {
            activity.connectedName = activity.deviceAddress + "(" + activity.deviceName + ")";
        }
        if (!TextUtils.isEmpty(activity.connectedName)) {
            activity.nameText.setText(activity.connectedName);
        }

        // If the screen was launched with the boolean extra "back", it returns to the previous
        // screen once the label is restored.
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("back", false)) {
            activity.backToPrevious();
        }
    }

    @Override
    public void onError() {
        activity.connected = false;
        activity.dismissProgressDialog();
        activity.statusView.setVisibility(View.GONE);
        activity.resetConnectionState();
        activity.connectedName = "";
        // Same guard as in onDisconnected, so the error and disconnect paths leave identical
        // state.
        if (!activity.confirmDialog.isShowing()) {
            activity.confirmDialog.show();
        }
    }
}
