/*
 * DataLoader callback for CXDFHWActivity. It shows a progress dialog at start, closes the activity
 * on result 2, and otherwise chains into loading car data.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;

class CXDFHWKehuListener implements DataLoader.LoadCallback {

	final CXDFHWActivity.MessageHandler listener;
	final CXDFHWActivity activity;
	
	CXDFHWKehuListener(CXDFHWActivity.MessageHandler listener,
			CXDFHWActivity activity) {
		super();
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int caseType) {
		
		// On the other path the progress dialog stays up until CXDFHWLoadCallback.onFinish
		// dismisses it.
		if(caseType == 2) {
		
			activity.dismissProgressDialog();
			activity.finish();
		
		}else{
			CarSaleHelper.loadCarData(new CXDFHWLoadCallback(this));
		}
	}

}
