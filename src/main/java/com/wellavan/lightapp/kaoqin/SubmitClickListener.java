/*
 * Closes any open popup on a submit click, stores the remark text in params, then submits with or
 * without location depending on mode.
 */
package com.wellavan.lightapp.kaoqin;

import android.text.TextUtils;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final NewKaoQinActy activity;

	SubmitClickListener(NewKaoQinActy acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.popup != null && this.activity.popup.isShowing()) {
			this.activity.popup.dismiss();
		}
		// The remark is read at click time under data.remark; mode "1" picks submitWithLocation.
		this.activity.params.put("data.remark", this.activity.remarkInput.getText().toString());
		
		if (!TextUtils.isEmpty(this.activity.settings.mode) && "1".equals(this.activity.settings.mode)) {
			this.activity.submitWithLocation();
		} else {
			this.activity.submitWithoutLocation();
		}
	}
}
