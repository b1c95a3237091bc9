/*
 * Opens the attention list from a menu: it closes the owner's menu, starts MyAttentionListActivity
 * for a result with a recommend flag and the current attention index, then plays a slide
 * transition.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dailyreport.MyAttentionListActivity;

class AttentionListClickListener implements View.OnClickListener {
	final ReportHandler owner;

	AttentionListClickListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.dismissMenu();
		Intent in = new Intent(owner.owner.activity,
				MyAttentionListActivity.class);
		in.putExtra("isRecommend", true);
		// The index is read from the hosting activity's daily layout, so this cast requires that
		// activity to be a LoginMainActivity.
		in.putExtra("atteIndex", ((LoginMainActivity) owner.owner.activity).loginDailyLay
				.getAttentionIndex());
		// Request code 61 identifies this launch when the result comes back.
		owner.owner.activity.startActivityForResult(in, 61);
		owner.owner.activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}
}
