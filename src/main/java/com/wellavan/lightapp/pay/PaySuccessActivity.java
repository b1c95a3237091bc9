/*
 * Shows a completed payment: the order number from the "orderNo" extra and the "amount" double
 * extra, formatted to two decimals. For example, 8.5 shows as "¥8.50", and a missing amount shows
 * as "¥0.00". The finish button gets a SuccessFinishClickListener.
 */
package com.wellavan.lightapp.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.text.DecimalFormat;

/**
 * 收款成功
 */
public class PaySuccessActivity extends WqBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_activity);
		String orderNo = getIntent().getStringExtra("orderNo");
		((TextView) findViewById(R.id.pay_order_no)).setText(orderNo == null ? "" : orderNo);
		((TextView) findViewById(R.id.pay_amount)).setText("¥" + new DecimalFormat("0.00").format(getIntent().getDoubleExtra("amount", 0.0)));
		findViewById(R.id.pay_finish).setOnClickListener(new SuccessFinishClickListener(this));
	}
}
