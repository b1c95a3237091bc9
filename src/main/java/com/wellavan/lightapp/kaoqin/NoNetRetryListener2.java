/*
 * Retry callback for the attendance no-network view; a click reloads the data through the
 * handler's activity.loadData().
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.view.NoNetView;

class NoNetRetryListener2  implements NoNetView.NetErrorCallback {
	
	final KaoQinDataHandler handler;
	
	NoNetRetryListener2(KaoQinDataHandler h){
		this.handler = h;
	}
	
	@Override
	public void netErrorOptClick() {
		// 无网络界面点击后,再次调用
		handler.activity.loadData();// 无网络重试
	}
}
