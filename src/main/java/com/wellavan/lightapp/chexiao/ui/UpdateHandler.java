/*
 * Handles a car-stock response posted as a message. On success it stores the car and the response,
 * then checks that every listed product is in the local product cache. If one is missing, a full
 * data load runs first and UpdateCallback calls saveAndNotify when the load ends; otherwise
 * saveAndNotify runs at once. saveAndNotify writes the response's prices into the cache. Every
 * path to a non-null callback ends with onFinish after either onSuccess or onError.
 */
package com.wellavan.lightapp.chexiao.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.chexiao.model.NamePair;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions;

import java.util.List;

final class UpdateHandler extends Handler {

	final CarSaleHelper.CarSaleCallback callback;

	UpdateHandler(CarSaleHelper.CarSaleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a CarStockResponse; no other message type is handled.
		final CarStockResponse response = (CarStockResponse) msg.obj;
		String message = response.message;
		// An empty server message is replaced by the connection-timeout text, so error callbacks
		// get that text instead.
		if (TextUtils.isEmpty(message))
			message = ExmobiApp.getInstance().getString(R.string.connect_timeout);
			
		if (response.isValid() && "1".equals(response.code)) {
			NamePair car = new NamePair();
			car.id = car.code = response.carId;
			car.name =  response.carNo;
			CarSaleHelper.saveCarInfo(car);
			CarSaleHelper.carStock = response;
				
			// 本地缺少任一商品时需要先拉取商品数据
			boolean dataLoadNeeded = false;
			// Stops at the first product with no cache match; an empty product list needs no load.
			for (int i = 0; i < response.products.size(); i++) {
				ProductSelectOptions opts = new ProductSelectOptions();
				opts.productId = response.products.get(i).getProductId();
				ProductOfflineCache db = ProductOfflineCache.getInstance(ExmobiApp.getInstance());
				List<ProductInfo> products = db.queryProducts(opts);
				if (products == null || products.size() == 0) {
					dataLoadNeeded = true;
					break;
				}
			}
			
			if (dataLoadNeeded) {
				DataLoader.load(ExmobiApp.getInstance(), true, true, new UpdateCallback(this, response));
			} else {
				saveAndNotify(callback, response);
			}
		} else {

			// Code 2 and every other failure are reported the same way: the message, then
			// onFinish.
			if ("2".equals(response.code)) {
				if (callback != null) {
					callback.onError(message);
					callback.onFinish();
				}
			} else {
				if (callback != null) {
					callback.onError(message);
					callback.onFinish();
				}
			}
		}
	}

	void saveAndNotify(CarSaleHelper.CarSaleCallback callback, CarStockResponse response) {
		// 更新缓存
		ProductOfflineCache opdb = ProductOfflineCache.getInstance(ExmobiApp.getInstance());
		// A null result from updatePrices counts as failure and is reported with the local-update
		// failure text.
		if (opdb.updatePrices(response.products) != null) {
			if (callback != null) {
				callback.onSuccess();
				callback.onFinish();
			}
		} else {
			if (callback != null) {
				callback.onError(ExmobiApp.getInstance().getString(R.string.local_data_update_failure));
				callback.onFinish();
			}
		}
	}
}
