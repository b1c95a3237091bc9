/*
 * Receives the query result for one scanned code on the main thread. It either hands the data to
 * the result screen or shows the message view and hides both the content layout and the web view.
 */
package com.wellavan.lightapp.scan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.scan.http.request.ScanResultData;

class ScanResultHandler extends Handler {
	final ScanResultActivity resultActivity;
	
	ScanResultHandler(ScanResultActivity resultActivity){
		this.resultActivity = resultActivity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only message code 1 is handled, and its obj must be a ScanResultData.
		case 1:
			resultActivity.dismissProgressDialog();
			ScanResultData data = (ScanResultData) msg.obj;
			
			if(data.isSuccess()) {
				if("1".equals(data.result)) {
					resultActivity.showResult(data);
				} else {
					resultActivity.noNetView.setVisibility(View.VISIBLE);
					// A success whose result is not 1 shows the server message. When
					// CommonUtils.isBlank reports that message as blank, it falls back to the
					// connect-timeout text.
					resultActivity.noNetView.showMessage(CommonUtils.isBlank(data.message) ? resultActivity.getString(R.string.connect_timeout) : data.message);
					resultActivity.contentLayout.setVisibility(View.GONE);
					resultActivity.webView.setVisibility(View.GONE);
				}
			} else {
				// A failed request shows errorMessage through showError instead of showMessage.
				resultActivity.noNetView.showError(data.errorMessage);
				resultActivity.noNetView.setVisibility(View.VISIBLE);
				resultActivity.contentLayout.setVisibility(View.GONE);
				resultActivity.webView.setVisibility(View.GONE);
			}
			break;
		default:
			break;

		}

	}
}
