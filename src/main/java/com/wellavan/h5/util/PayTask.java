/*
 * Holds the plugin and its arguments and hops onto the activity's UI thread, where PayCodeTask
 * opens the payment-code screen.
 */
package com.wellavan.h5.util;

import org.apache.cordova.CordovaArgs;

class PayTask implements Runnable {
	final WqToPay pay;
	final CordovaArgs args;

	PayTask(WqToPay toPay, CordovaArgs cordovaArgs) {
		pay = toPay;
		args = cordovaArgs;
	}

	@Override
	public void run() {
		pay.activity.runOnUiThread(new PayCodeTask(this));
	}
}
