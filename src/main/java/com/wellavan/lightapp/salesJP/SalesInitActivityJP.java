/*
 * Shows nothing itself: on creation it forwards the incoming title to SalesListActivityJP, starts
 * it with a slide animation and finishes.
 */
package com.wellavan.lightapp.salesJP;

import android.content.Intent;
import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Has no layout: 竞品上报 opens the record list, whose add button opens the cart.
 */
public class SalesInitActivityJP extends WqBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(mContext, SalesListActivityJP.class);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(intent);
		// Called right after startActivity so the slide animation applies to this transition.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish(false);
	}
}
