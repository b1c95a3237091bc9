/*
 * Shows one payment record passed in the "pay" extra: account name, amount to two decimals,
 * payment type name and remark. The back button gets a DetailBackClickListener.
 */
package com.wellavan.lightapp.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.pay.model.PayRecord;

import java.text.DecimalFormat;

/**
 * 收款记录详情（extra "pay": PayRecord）
 */
public class PayDetailActivity extends WqBaseActivity {
	PayRecord record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_detail_activity);
		// Null when the extra is missing. The views below are then left as the layout defines
		// them.
		record = (PayRecord) getIntent().getSerializableExtra("pay");
		findViewById(R.id.pay_back).setOnClickListener(new DetailBackClickListener(this));
		// A null type or remark shows as an empty string, so getTypeName is only called when a
		// type is set.
		if (record != null) {
			((TextView) findViewById(R.id.pay_account)).setText(record.accountName);
			((TextView) findViewById(R.id.pay_amount)).setText("¥" + new DecimalFormat("0.00").format(record.amount));
			((TextView) findViewById(R.id.pay_type)).setText(record.type == null ? "" : record.getTypeName());
			((TextView) findViewById(R.id.pay_remark)).setText(record.remark == null ? "" : record.remark);
		}
	}
}
