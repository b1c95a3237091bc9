/*
 * Shows the order number and amount passed in the Intent, then either opens PayInputDialog for
 * cash or starts a card payment at once with the full amount. Both paths end in startPay, which
 * asks PayManager to authorize and hands PayStatusCallback the input and the request code. handler
 * receives the outcome: an error text is shown as a toast. A message with no text opens
 * PaySuccessActivity with paidOrderNo and paidAmount and closes this screen, so those two fields
 * need to be set before that message is posted.
 */
package com.wellavan.lightapp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 订单收款：现金收款（输入金额、备注）或盒子刷卡，经 PayManager 预下单
 */
public class PayActivity extends WqBaseActivity implements View.OnClickListener {

	/** The order being paid (extras "orderNo", "workNo", "amount"). */
	public static class PayInfo implements Serializable {
		public String orderNo = "";
		public String workNo = "";
		public double amount;
	}

	/** 1001: card payment through the cash box. */
	static final int REQUEST_CARD = 1001;

	PayInfo payInfo = new PayInfo();
	String paidOrderNo;
	double paidAmount;
	PayInputDialog inputDialog;

	/**
	 * Messages with any other what value are ignored. Only the expected one dismisses the progress
	 * dialog.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 10086) {
				return;
			}
			dismissProgressDialog();
			if (msg.obj != null) {
				showToast(String.valueOf(msg.obj));
			} else {
				Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
				intent.putExtra("orderNo", paidOrderNo);
				intent.putExtra("amount", paidAmount);
				startActivity(intent);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		Intent intent = getIntent();
		if (intent.getStringExtra("orderNo") != null) {
			payInfo.orderNo = intent.getStringExtra("orderNo");
		}
		if (intent.getStringExtra("workNo") != null) {
			payInfo.workNo = intent.getStringExtra("workNo");
		}
		// A missing amount extra gives 0.0, which shows as ¥0.00.
		payInfo.amount = intent.getDoubleExtra("amount", 0.0);
		((TextView) findViewById(R.id.pay_order_no)).setText(payInfo.orderNo);
		((TextView) findViewById(R.id.pay_amount)).setText("¥" + new DecimalFormat("0.00").format(payInfo.amount));
		findViewById(R.id.pay_back).setOnClickListener(this);
		findViewById(R.id.pay_cash).setOnClickListener(this);
		findViewById(R.id.pay_card).setOnClickListener(this);
		inputDialog = new PayInputDialog(this);
		inputDialog.setCallback(new PayInputHandler(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pay_back) {
			finish();
		} else if (id == R.id.pay_cash) {
			inputDialog.show(payInfo.amount);
		} else if (id == R.id.pay_card) {
			// PayInput is an inner class, so creating one needs the dialog instance.
			PayInputDialog.PayInput input = inputDialog.new PayInput();
			input.amount = payInfo.amount;
			input.remark = "";
			startPay(input, REQUEST_CARD);
		}
	}

	/** Authorizes with the cash box (token rule in PayManager), then creates the prepay order. */
	void startPay(PayInputDialog.PayInput input, int requestCode) {
		PayManager.getInstance(mContext).ensureAuthorized(new PayStatusCallback(this, input, requestCode));
	}
}
