/*
 * Retry action that PunchListHandler gives the error view after a failed request: it hides that
 * view, shows the list again and restarts the list's refresh.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

import com.wellavan.lightapp.view.NoNetView;

class NetErrorRetryListener2 implements NoNetView.NetErrorCallback{
	final PunchListHandler parent;
	NetErrorRetryListener2(PunchListHandler parent){
		this.parent = parent;
	}

	@Override
	public void netErrorOptClick() {
		parent.parent.noNetView.setVisibility(View.GONE);
		parent.parent.listView.setVisibility(View.VISIBLE);
		parent.parent.listView.startRefresh();
	}
}
