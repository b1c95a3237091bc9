/*
 * Handles taps in PrintSettingActivity's device list. Row 0 is not a device, so row n maps to
 * devices[n-1]. A tap either starts a connection to that device, recording its name and address
 * for PrintConnectionCallback to save, or, when that device is already the live connection, prints
 * the test text again.
 */
package com.wellavan.base.print;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.base.ExmobiApp;

// 单击打印设备的监听
class PrintDeviceClickListener implements AdapterView.OnItemClickListener {

    final PrintSettingActivity activity;

    PrintDeviceClickListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            activity.scanningView.setVisibility(View.GONE);
            String address = activity.devices.get(position - 1).address;
            // A connect happens unless all three hold: connectedName starts with this address, the
            // helper reports connected, and getState() returns 3. Any one failing triggers a
            // connect.
            if ((activity.connectedName == null || !activity.connectedName
                    .startsWith(activity.devices.get(position - 1).address)) || !ExmobiApp.printHelper.isConnected()
                    || ExmobiApp.printHelper.getState() != 3) {
                activity.connectionId = ExmobiApp.printHelper.connect(address);
                ExmobiApp.printHelper.disconnect(activity.connectionId);
                // Set now in the "address(name)" form that the prefix check above and
                // PrintConnectionCallback rely on.
                activity.connectedName =
                        address + "(" + activity.devices.get(position - 1).name + ")";
                // 进入连接展示弹窗
                activity.showProgressDialog("正在连接...");
                // 设备名称
                activity.deviceName = activity.devices.get(position - 1).name;
                // 设备地址
                activity.deviceAddress = address;
            } else if (!TextUtils.isEmpty(activity.testText)) {
                // 进入打印测试展示弹窗
                activity.showProgressDialog("打印测试中，请稍后...");
                // 打印测试
                ExmobiApp.printHelper.printText(activity.testText, "GBK");
            }
        }

    }
}
