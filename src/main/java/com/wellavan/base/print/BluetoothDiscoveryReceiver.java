/*
 * Listens to Bluetooth discovery broadcasts for PrintSettingActivity. Each found device that is
 * not already bonded, and whose address is not yet in the activity's shared devices list, is
 * wrapped in a BluetoothDeviceInfo and passed to addDevice. When discovery finishes, the
 * activity's scanning indicator is hidden. The receiver reads and extends the activity's devices
 * list, so that list must exist before broadcasts arrive.
 */
package com.wellavan.base.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BluetoothDiscoveryReceiver extends BroadcastReceiver {

    final PrintSettingActivity activity;

    BluetoothDiscoveryReceiver(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices are skipped here, so only unpaired devices found by the scan are
            // added.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                return;
            }
            boolean flag = false;
            // Linear search by address, so a device reported more than once in one discovery is
            // listed once; the loop keeps going after a match, which does not change the outcome.
            for (int j = 0; j < activity.devices.size(); j++) {
                if (activity.devices.get(j).address.equals(device.getAddress())) {
                    flag = true;
                }
            }
            if (!flag) {
                BluetoothDeviceInfo info = new BluetoothDeviceInfo();
                info.name = device.getName();
                info.address = device.getAddress();
                info.bondState = device.getBondState();
                info.type = 0;
               activity.addDevice(info);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // Only the indicator is hidden; the devices gathered so far stay in the list.
            activity.scanningView.setVisibility(View.GONE);

        }
    }
}
