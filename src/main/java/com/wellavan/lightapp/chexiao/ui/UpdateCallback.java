/*
 * Resumes a car-stock update after product data has loaded by handing the held response back to
 * its UpdateHandler.
 */
package com.wellavan.lightapp.chexiao.ui;

import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class UpdateCallback implements DataLoader.LoadCallback {
	final UpdateHandler handler;
	final CarStockResponse response;

	UpdateCallback(UpdateHandler handler, CarStockResponse response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void onResult(int errorType) {
		// errorType is ignored, so prices are still written and the handler's callback is notified
		// even when the load reported an error.
		handler.saveAndNotify(handler.callback, response);
	}

	@Override
	public void onStart() {
	}

}
