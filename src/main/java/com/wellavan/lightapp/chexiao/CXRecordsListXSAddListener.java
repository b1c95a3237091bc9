/*
 * Click handler that starts CXXSActivity from the list activity's context, with no extras and
 * without finishing the list.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

class CXRecordsListXSAddListener implements View.OnClickListener {

	final CXRecordsListXSActy activity;

	CXRecordsListXSAddListener(CXRecordsListXSActy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, CXXSActivity.class);
		activity.startActivity(intent);
	}

}
