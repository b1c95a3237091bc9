/*
 * Subscribes the WqBluetoothPrint plugin to EventCenter, then posts OpenPreviewTask to the UI
 * thread, so the observer is in place before the preview screen exists.
 */
package com.wellavan.h5.wqbluetooth;

import com.wellavan.lightapp.view.event.EventCenter;

class PrintTask implements Runnable {
	final WqBluetoothPrint printer;

	PrintTask(WqBluetoothPrint wqBluetoothPrint) {
		printer = wqBluetoothPrint;
	}

	@Override
	public void run() {
		EventCenter.getInstance().addObserver(printer);
		printer.activity.runOnUiThread(new OpenPreviewTask(this));
	}
}
