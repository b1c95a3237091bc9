/*
 * Lets the user pick a Bluetooth printer and connects it through the shared ExmobiApp.printHelper.
 * The list starts with bonded devices, and discovery results are appended through
 * BluetoothDiscoveryReceiver. State and views are public fields, so the separate listener and
 * callback classes (device click, connection callback, dialog, popup dismiss) read and update
 * them. Manager status messages travel through the handler from CommonUtils.createPrintHandler to
 * the registered print callback. onDestroy undoes the receiver and clears the callback only if it
 * is still this screen's.
 */
package com.wellavan.base.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;

/**
 * 蓝牙打印机设置：显示已连接的打印机，列出已配对和搜索到的设备，点击设备连接并打印测试页。
 * 打印机状态由 PrintConnectionCallback 更新；带 back=true 打开时，连接并打印测试页后返回。
 */
public class PrintSettingActivity extends WqBaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, for the listener classes.
     */
    public Context context;
    /**
     * True in onCreate when the manager already has a link; cleared by the disconnect button.
     */
    public boolean connected;
    /**
     * Cleared by resetConnectionState.
     */
    public String connectionId;
    /** 已连接的打印机，"地址(名称)" */
    public String connectedName = "";
    public String deviceName;
    public String deviceAddress;
    /** 测试页内容 */
    public String testText;

    public View statusView;
    public TextView nameText;
    public ImageView arrowImage;
    public View scanningView;
    public ConfirmDialog confirmDialog;
    public ArrayList<BluetoothDeviceInfo> devices = new ArrayList<BluetoothDeviceInfo>();

    private PrintItemAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDiscoveryReceiver receiver;
    private CommonUtils.PrintCallback printCallback;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_setting_layout);
        context = this;
        // The manager is created on first use and then shared across the app, so its link outlives
        // this screen.
        if (ExmobiApp.printHelper == null) {
            ExmobiApp.printHelper = new PrintManager2();
        }
        testText = getString(R.string.print_test_text);

        findViewById(R.id.print_setting_back).setOnClickListener(this);
        statusView = findViewById(R.id.print_status_layout);
        statusView.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.print_status_name);
        arrowImage = (ImageView) findViewById(R.id.print_status_arrow);

        // 列表第 0 行是“可用设备”标题和搜索提示，设备从第 1 行开始
        ListView listView = (ListView) findViewById(R.id.print_device_list);
        View header = LayoutInflater.from(this).inflate(R.layout.print_device_header, listView, false);
        scanningView = header.findViewById(R.id.print_scanning);
        listView.addHeaderView(header);
        adapter = new PrintItemAdapter(this, devices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PrintDeviceClickListener(this));

        confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
                getString(R.string.print_connect_failed), ConfirmDialog.STYLE_ONE_BUTTON,
                new PrintDialogClickListener(this));

        printCallback = new PrintConnectionCallback(this);
        // The callback is registered before the handler is installed, so the first state message
        // already has a target.
        CommonUtils.setPrintCallback(printCallback);
        // 连接打印机时的状态由 PrintHandler 转给 printCallback
        ExmobiApp.printHelper.setHandler(CommonUtils.createPrintHandler(this));

        if (ExmobiApp.printHelper.isConnected()) {
            connected = true;
            // The name shown comes from the saved print_paired_* values, not from the device, so
            // it is whatever was stored last.
            deviceAddress = AppHelper.loadString(this, "print_paired_address", "");
            deviceName = AppHelper.loadString(this, "print_paired_name", "");
            // Shown as "address(name)".
            connectedName = deviceAddress + "(" + deviceName + ")";
            nameText.setText(connectedName);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the list stays empty and the receiver is never registered; onDestroy
        // relies on receiver being null then.
        if (bluetoothAdapter == null) {
            scanningView.setVisibility(View.GONE);
            showToast(getString(R.string.print_no_bluetooth));
            return;
        }
        // No bonded devices leaves only the header row.
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            BluetoothDeviceInfo info = new BluetoothDeviceInfo();
            info.name = device.getName();
            info.address = device.getAddress();
            info.bondState = device.getBondState();
            // Type 1 marks a bonded device; entries found by discovery come in through addDevice.
            info.type = 1;
            devices.add(info);
        }
        adapter.notifyDataSetChanged();

        receiver = new BluetoothDiscoveryReceiver(this);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
        // When discovery cannot start, the scanning hint is hidden at once.
        if (!bluetoothAdapter.startDiscovery()) {
            scanningView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // receiver is non-null only after the adapter check passed, so cancelDiscovery is never
        // called on a null adapter.
        if (receiver != null) {
            unregisterReceiver(receiver);
            bluetoothAdapter.cancelDiscovery();
        }
        // Cleared only if it is still this screen's callback, so a newer settings screen keeps its
        // own.
        if (CommonUtils.printCallback == printCallback) {
            CommonUtils.setPrintCallback(null);
        }
        // Dismissed here so no dialog window outlives the activity.
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_setting_back:
                back();
                break;
            case R.id.print_status_layout:
                showStatusPopup();
                break;
            case R.id.print_popup_disconnect:
                popupWindow.dismiss();
                // cancel() closes the link itself, and the manager then reports state 0 to the
                // handler.
                ExmobiApp.printHelper.cancel();
                connected = false;
                connectedName = "";
                statusView.setVisibility(View.GONE);
                resetConnectionState();
                showToast(getString(R.string.print_disconnect));
                break;
            default:
                break;
        }
    }

    /**
     * 已连接打印机下方的弹窗：断开连接
     */
    private void showStatusPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.print_status_popup, null);
        content.findViewById(R.id.print_popup_disconnect).setOnClickListener(this);
        // The popup is as wide as the status row; being focusable with a background, it closes on
        // an outside touch.
        popupWindow = new PopupWindow(content, statusView.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        arrowImage.setImageResource(R.drawable.sanjiao_shang);
        popupWindow.showAsDropDown(statusView);
    }

    /**
     * 搜索到新设备
     */
    public void addDevice(BluetoothDeviceInfo info) {
        devices.add(info);
        adapter.notifyDataSetChanged();
        // Posted so the DecorViewInvalidator runs on a later pass of the UI loop, after the
        // adapter change.
        getWindow().getDecorView().post(new DecorViewInvalidator(this));
    }

    /**
     * 连接失败或断开后清除当前设备
     */
    public void resetConnectionState() {
        // Leaves connected and connectedName alone; the disconnect button clears those itself.
        connectionId = null;
        deviceAddress = "";
        deviceName = "";
        nameText.setText("");
    }

    /**
     * 连接成功后回到打开设置的界面
     */
    public void backToPrevious() {
        // RESULT_OK tells the screen that started this one for a result that a printer was set up.
        setResult(RESULT_OK);
        finish(true);
    }
}
