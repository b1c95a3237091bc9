/*
 * Starts loading order permissions, opens the order list with the caller's title or the default
 * one, and then finishes itself so that going back from the list skips this screen.
 */
package com.wellavan.lightapp.syorder;

import android.content.Intent;
import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 速颜订单入口：加载下单权限后打开订单列表（列表上可新建订单）。
 */
public class SyOrderInitActivity extends WqBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SyOrderPermission.getInstance(mContext).loadPermissions();
		Intent intent = new Intent(mContext, SyOrderListActivity.class);
		intent.putExtra("title", getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : getString(R.string.sy_order_title));
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish(false);
	}
}
