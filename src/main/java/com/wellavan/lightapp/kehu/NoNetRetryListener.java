/*
 * Retry callback for the delivery list's no-net view: tapping the retry option reloads the
 * addresses through the handler's activity.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.NoNetView;

class NoNetRetryListener implements NoNetView.NetErrorCallback {
	final DeliveryListMessageHandler handler;

  NoNetRetryListener(DeliveryListMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void netErrorOptClick() {
      handler.activity.loadAddresses();
   }
}
