/*
 * Routes the area screen's top bar taps: the left label calls onLeftClick with a null view, the
 * right label calls onRightClick, and any other id is ignored.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;

class AreaTopbarClickListener implements View.OnClickListener {
	final CMRecentSelectedAreaActivity activity;

	AreaTopbarClickListener(CMRecentSelectedAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;

		case R.id.customer_topbar_tv_left:
			activity.onLeftClick(null);
			break;

		case R.id.customer_topbar_tv_right:
			activity.onRightClick();
			break;
		}
	}
}
