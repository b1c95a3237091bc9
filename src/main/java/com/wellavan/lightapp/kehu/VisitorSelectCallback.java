/*
 * On confirm, reads the selected visitor from the multi-select view, stores it as the map
 * activity's visitorId, and shows it in the visitor view.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.BaseSelectMultView_vertical;

class VisitorSelectCallback implements BaseSelectMultView_vertical.Callback {

	final CRCMapActivity activity;
	
	VisitorSelectCallback(CRCMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.visitorId = activity.visitorSelect.getSelectedVisitor();
		activity.visitorView.setVisitor(activity.visitorId);
	}
}
