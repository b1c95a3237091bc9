/*
 * Background thread that posts one print message to the preview's handler. The message carries
 * printMessageId as what and, in arg1, the copies count read when the thread runs.
 */
package com.wellavan.h5.wqbluetooth.acty;

import android.os.Message;

class PrintMessageThread extends Thread {
	final H5PrintPreviewActivity activity;

	PrintMessageThread(H5PrintPreviewActivity printPreviewActivity) {
		super();
		activity = printPreviewActivity;
	}

	@Override
	public void run() {
		super.run();
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = activity.copies;
		msg.what = activity.printMessageId;
		activity.handler.sendMessage(msg);
	}
}
