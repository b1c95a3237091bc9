/*
 * Forwards the title extra to SKUListActivity with a slide transition, then closes itself with
 * finish(false), so it shows no screen of its own.
 */
package com.wellavan.lightapp.sku;

import android.content.Intent;
import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Has no layout: SKU分析 opens the record list.
 */
public class SKUInitActivity extends WqBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(mContext, SKUListActivity.class);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish(false);
	}
}
