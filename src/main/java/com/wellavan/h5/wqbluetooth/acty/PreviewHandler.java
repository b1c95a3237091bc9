/*
 * Handles message 291 on the main thread by building a fresh PrintHelper from the preview
 * activity's head lines, body lines and payment URLs. It then prints msg.arg1 copies under the
 * activity's printId. Other message codes are ignored.
 */
package com.wellavan.h5.wqbluetooth.acty;

import android.os.Handler;
import android.os.Message;

import com.wellavan.base.print.PrintHelper;

class PreviewHandler extends Handler {
	final H5PrintPreviewActivity activity;

	PreviewHandler(H5PrintPreviewActivity printPreviewActivity) {
		super();
		activity = printPreviewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 291:
			int copies = msg.arg1;
			PrintHelper printHelper = new PrintHelper(activity.activity);
			printHelper.setHeadLines(activity.headLines);
			printHelper.setBodyLines(activity.bodyLines);

			printHelper.setAlipayUrl(activity.alipayUrl);
			printHelper.setWeixinUrl(activity.weixinUrl);
			
			printHelper.print(110, activity.printId, copies);
			break;

		default:
			break;
		}
	}
}
