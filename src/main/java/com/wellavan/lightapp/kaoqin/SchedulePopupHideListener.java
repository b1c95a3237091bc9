/*
 * Closes the remark popup on click, but only when it exists and is showing, so extra clicks do
 * nothing.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class SchedulePopupHideListener implements
		android.view.View.OnClickListener {

    final NewScheduleDakaActy activity;

    SchedulePopupHideListener(NewScheduleDakaActy activity) {

        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		if (activity.remarkPopup != null && activity.remarkPopup.isShowing())
            activity.remarkPopup.dismiss();
	}
}
