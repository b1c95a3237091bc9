/*
 * Handles message 18, which carries a LoginResponse. A successful login that needs an update
 * chains into DataLoader.requestOfflineData with the same context, reload flag and callback, so
 * the callback's result then comes from that step. A successful login without an update reports 0,
 * and a failed login reports 2.
 */
package com.wellavan.lightapp.kehu.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellavan.base.login.http.response.LoginResponse;

final class LoginResultHandler extends Handler{
	final DataLoader.LoadCallback listener;
	final Context context;
	final boolean reload;
	
	LoginResultHandler(Context context,boolean reload,DataLoader.LoadCallback listener){
		this.context = context;
		this.reload = reload;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 18:
			/* 登入结果处理 */
			LoginResponse loginResponse = (LoginResponse) msg.obj;
			if (loginResponse.isSuccess()) {
				if (loginResponse.needsUpdate()) {
					DataLoader.requestOfflineData(context,reload,listener);
				} else {
					if(listener!=null)
						listener.onResult(0);
				}
			} else {
				if(listener!=null)
					listener.onResult(2);
			}
			break;
		}
	}
	

}
