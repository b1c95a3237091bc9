/*
 * Same request handling as the add callback, but for deleting a product. It shows and dismisses
 * the owner's loading indicator and, on success, posts "delSuccess" on the "has_data" channel to
 * the one target class given at construction.
 */
package com.wellavan.lightapp.product;

import android.content.Context;

import com.welmerex.gaea.client.event.EventBus;
import com.wellavan.lightapp.product.listener.DataStateListener;

import java.util.ArrayList;
import java.util.List;

class DelProductCallback implements DataStateListener {
	final ProductSelectManager owner;
	final Context context;
	final Class targetClass;
	
	DelProductCallback(ProductSelectManager owner, Context context, Class targetClass) {
		this.owner = owner;
		this.context = context;
		this.targetClass = targetClass;
	}

	@Override
	public void onStart() {
		owner.showDefaultLoading(context);
	}

	@Override
	public void onError() {

	}

	@Override
	public void onFinish() {
		owner.dismissLoading();
	}

	@Override
	public void onSuccess(Object result) {
		List eventDispatchReceivers = new ArrayList();
		eventDispatchReceivers.add(targetClass);
		EventBus.getInstance().post("has_data", "delSuccess", eventDispatchReceivers);
	}
}
