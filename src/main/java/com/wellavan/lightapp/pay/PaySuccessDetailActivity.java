/*
 * Shows the order number and amount after a scanned payment. The amount arrives as a string extra
 * and is shown unformatted after "¥". When either extra is missing, that field shows an empty
 * string. The back and finish buttons get separate listeners.
 */
package com.wellavan.lightapp.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 收款成功详情（扫码收款后）
 */
public class PaySuccessDetailActivity extends WqBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_detail_activity);
		String orderNo = getIntent().getStringExtra("orderNo");
		String amount = getIntent().getStringExtra("amount");
		((TextView) findViewById(R.id.pay_order_no)).setText(orderNo == null ? "" : orderNo);
		((TextView) findViewById(R.id.pay_amount)).setText(amount == null ? "" : "¥" + amount);
		findViewById(R.id.pay_back).setOnClickListener(new SuccessDetailCloseClickListener(this));
		findViewById(R.id.pay_finish).setOnClickListener(new SuccessDetailFinishClickListener(this));
	}
}
