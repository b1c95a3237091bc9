/*
 * Retry action that RecordHandler gives the error view after a failed request: it hides that view,
 * shows the record list and restarts its refresh.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

import com.wellavan.lightapp.view.NoNetView;

class RecordNetErrorListener implements NoNetView.NetErrorCallback{
	final RecordHandler parent;
	RecordNetErrorListener(RecordHandler parent){
		this.parent = parent;
	}
	

	@Override
	public void netErrorOptClick() {
		parent.owner.noNetView.setVisibility(View.GONE);
		parent.owner.listView.setVisibility(View.VISIBLE);
		parent.owner.listView.startRefresh();
	}
}
