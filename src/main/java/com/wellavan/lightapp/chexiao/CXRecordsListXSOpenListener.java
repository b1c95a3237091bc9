/*
 * Click handler with the same effect as the add listener: it starts CXXSActivity from the list
 * activity's context, with no extras.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

class CXRecordsListXSOpenListener implements View.OnClickListener {

	final CXRecordsListXSActy activity;

	CXRecordsListXSOpenListener(CXRecordsListXSActy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, CXXSActivity.class);
		activity.startActivity(intent);
	}

}
