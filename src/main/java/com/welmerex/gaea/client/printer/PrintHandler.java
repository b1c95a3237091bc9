/*
 * Turns printer connection and job events, sent as Messages, into calls on the shared
 * CommonUtils.printCallback or, when none is registered, into toasts on the stored Activity.
 * msg.what picks the event; for what 1, arg1 carries a connection state, and state 3 also sends
 * text to ExmobiApp.printHelper as GBK. Any what or arg1 value without a case is ignored. A
 * Handler made with the default constructor runs handleMessage on the Looper of the thread that
 * created it, so toasts and callbacks happen on that thread.
 */
package com.welmerex.gaea.client.printer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 打印机GAEA操作
 * 
 */
final class PrintHandler extends Handler {
    /**
     * Cast to Activity before each toast so that isFinishing can be checked; once no callback is
     * set, a non-Activity context here would throw ClassCastException.
     */
    final Context context;
    //打印文档
    final String text;

    PrintHandler(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:

            // arg1: connection state
            switch (msg.arg1) {
            // States 0 and 1 share one branch and report through onPrintSuccess; no toast is shown
            // when no callback is set.
            case 0:
            case 1:

                Log.d("蓝牙调试", "等待连接.....");
                if (CommonUtils.printCallback != null) {
                    CommonUtils.printCallback.onPrintSuccess();
                }

                break;
            case 2:

                Log.d("蓝牙调试", "正在连接.....");
                if (CommonUtils.printCallback != null) {
                    CommonUtils.printCallback.onPrintStart();
                }
                break;
            case 3:

                // Text in msg.obj takes precedence over the stored text. An empty stored text
                // prints nothing. Both are sent as GBK, and the job starts before onConnecting is
                // reported.
                if (msg.obj != null) {
                	// String.valueOf lets any object in msg.obj be printed through its toString.
                	ExmobiApp.printHelper.printText(String.valueOf(msg.obj),"GBK");
                } else {
                    if (!TextUtils.isEmpty(text)) {
                    	ExmobiApp.printHelper.printText(text,"GBK");
                    };
                }

                Log.d("蓝牙调试", "已连接.....");
                if (CommonUtils.printCallback != null) {
                    CommonUtils.printCallback.onConnecting();
                } else {
                    if (context != null && !((Activity)context).isFinishing()) {
                        CustomerToast.showToast(context,
                                context.getString(R.string.bluetooth_connected));
                    }
                }

                break;
            }
            break;
        // What values 5 to 8 each call one callback method. With no callback, the toast is shown
        // only while the Activity is not finishing, and 6 and 8 also open the not-found dialog
        // through CommonUtils.showNotFoundDialog.
        case 5:
            if (CommonUtils.printCallback != null) {
                CommonUtils.printCallback.onConnected();
            } else {
                if (context != null && !((Activity)context).isFinishing()) {
                    CustomerToast.showToast(context,
                            context.getString(R.string.bluetooth_disconnect));
                }
            }
            break;
        case 6:
            if (CommonUtils.printCallback != null) {
                CommonUtils.printCallback.onDisconnected();
            } else {
                if (context != null && !((Activity)context).isFinishing()) {
                    CustomerToast.showToast(context,
                            context.getString(R.string.bluetooth_cannot_connect));
                    CommonUtils.showNotFoundDialog(context);
                }
            }
            break;
        case 7:
            if (CommonUtils.printCallback != null) {
                CommonUtils.printCallback.onPrintFailure();
            } else {
                if (context != null && !((Activity)context).isFinishing()) {
                    CustomerToast.showToast(context,
                            context.getString(R.string.print_success));
                }
            }
            break;
        case 8:

            if (CommonUtils.printCallback != null) {
                CommonUtils.printCallback.onError();
            } else {
                if (context != null && !((Activity)context).isFinishing()) {
                    CustomerToast.showToast(context,
                            context.getString(R.string.print_failure));
                    CommonUtils.showNotFoundDialog(context);
                }
            }
            break;
        }
    }
}
