/*
 * Settles a van sale. onCreate sums quantity × price over the "selectedList" lines into
 * totalAmount, rounds it to the amount decimal setting, shows it, prefills the paid input with it
 * and starts a location tracker whose callbacks are posted to handler. submit() runs
 * SubmitProcessor.check, which may ask about debt before send() builds a SaleOrderData and posts
 * SaveSaleOrderRequest on a RequestThread. The reply comes back to handler as message 4100
 * carrying a CreateIdResponse. On success handler opens the record detail and finishes with
 * RESULT_OK.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.SaleOrderData;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CreateIdResponse;
import com.wellavan.lightapp.chexiao.response.SaveSaleOrderRequest;
import com.wellavan.lightapp.pay.view.PayTypeView;
import com.wellavan.lightapp.product.NumberInputPopup;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车销结算：合计、优惠（可按折扣）、实收、欠款、预存款抵扣，提交销售单；提交成功后打开单据详情（可打印）。
 */
public class CXXSSubmitActivity extends WqBaseActivity {

	/** A label and value line whose value is set as text. */
	static class AmountView extends TextView {
		AmountView(Context context) {
			super(context);
		}

		void setValue(String value) {
			setText(value);
		}

		void setContent(String value) {
			setText(value);
		}
	}

	/**
	 * send() copies both strings into the order; they start empty, so an order sent before they
	 * are filled carries empty location fields.
	 */
	static class SubmitInfo {
		String locationDesc = "";
		String locationType = "";
	}

	/**
	 * The tracker is stopped on a fix and on a failure alike. The follow-up runs through
	 * handler.post, so it is a Runnable and does not pass through handleMessage or its
	 * progress-dialog dismissal.
	 */
	class LocateListener implements LocationCallback {
		final CXXSSubmitActivity activity = CXXSSubmitActivity.this;

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			tracker.stop();
			handler.post(new LoadResultRunnable(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			tracker.stop();
			handler.post(new EmptyRunnable(this));
		}
	}

	/** Asks before a sale that leaves the customer in debt; submit() runs once it is confirmed. */
	class SubmitProcessor {
		void check() {
			// Debt is total − discount − paid, rounded, and deductAmount is not part of it. For
			// example, 100, 5 and 90 leave 5 > 0, so the dialog shows unless checkConfirmed is
			// already "1". A zero or negative debt goes straight to send().
			if (roundAmount(CXXSSubmitActivity.this, totalAmount - discountAmount - paidAmount) > 0 && !"1".equals(checkConfirmed)) {
				new ConfirmDialog(CXXSSubmitActivity.this, "", getString(R.string.cx_debt_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CheckDialogClickListener(this, CXXSSubmitActivity.this)).show();
			} else {
				send();
			}
		}
	}

	String cmId = "";
	String visitId = "";
	List<JxcCacheRecord> selectedList = new ArrayList<JxcCacheRecord>();
	/**
	 * totalAmount is fixed in onCreate; the other amounts start at 0, and check() and send() read
	 * them as they stand.
	 */
	double totalAmount;
	double discountAmount;
	double paidAmount;
	double deductAmount;
	double availableBalance;
	/**
	 * Passed to SaveSaleOrderRequest and tested by check(); only "1" skips the debt question.
	 */
	String checkConfirmed = "0";
	EditText discountInput;
	EditText paidInput;
	EditText deductInput;
	EditText remarkInput;
	AmountView receivableView;
	AmountView debtView;
	AmountView cashView;
	NumberInputPopup discountPopup;
	PayTypeView payTypeView;
	TextView payTypeText;
	LocationInfo location;
	LocationTracker tracker;
	final SubmitInfo submitInfo = new SubmitInfo();
	final SubmitProcessor processor = new SubmitProcessor();

	/**
	 * Every message dismisses the progress dialog first, but only what 4100 is acted on. Success
	 * needs both isSuccess() and code "1". Any other reply shows its message, or the generic
	 * failure text when the message is empty, and leaves the screen open so the user can submit
	 * again.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 4100) {
				CreateIdResponse r = (CreateIdResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code)) {
					CustomerToast.showToastWithDuration(CXXSSubmitActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
					Intent intent = new Intent(CXXSSubmitActivity.this, CXRecordsDetailXSActy.class);
					intent.putExtra("id", r.id);
					startActivity(intent);
					// The detail screen is started first with the new id; RESULT_OK is set before
					// finish so the caller sees the sale as saved.
					setResult(RESULT_OK);
					finish();
				} else {
					CustomerToast.showToastWithDuration(CXXSSubmitActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.cx_submit_fail) : r.message, Toast.LENGTH_LONG);
				}
			}
		}
	};

	/**
	 * context is not read. Every amount is rounded to the same PriceUtils amount decimal length,
	 * so total, deal and debt agree in scale.
	 */
	static double roundAmount(Context context, double value) {
		return PriceUtils.roundTo(value, PriceUtils.getAmountDecimalMaxLength());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_xs_submit);
		cmId = getIntent().getStringExtra("cmId");
		visitId = getIntent().getStringExtra("seniorVisitId");
		Serializable list = getIntent().getSerializableExtra("selectedList");
		if (list instanceof List) {
			selectedList = (List<JxcCacheRecord>) list;
		}
		for (JxcCacheRecord r : selectedList) {
			totalAmount += CommonUtils.toDoubleOr(r.getQuantity(), 0) * CommonUtils.toDoubleOr(r.getPrice(), 0);
		}
		// Rounded once, before the watchers below are built, so they receive the rounded value.
		totalAmount = roundAmount(this, totalAmount);
		((TextView) findViewById(R.id.cxxss_tv_customer)).setText(getIntent().getStringExtra("cmName"));
		((TextView) findViewById(R.id.cxxss_tv_total)).setText(getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped("" + totalAmount, PriceUtils.getAmountDecimalMaxLength(), true));
		LinearLayout amounts = (LinearLayout) findViewById(R.id.cxxss_ll_amounts);
		receivableView = new AmountView(this);
		debtView = new AmountView(this);
		cashView = new AmountView(this);
		amounts.addView(receivableView);
		amounts.addView(debtView);
		amounts.addView(cashView);
		discountInput = (EditText) findViewById(R.id.cxxss_et_discount);
		paidInput = (EditText) findViewById(R.id.cxxss_et_paid);
		deductInput = (EditText) findViewById(R.id.cxxss_et_deduct);
		remarkInput = (EditText) findViewById(R.id.cxxss_et_remark);
		payTypeText = (TextView) findViewById(R.id.cxxss_tv_paytype);
		// Only the three amount inputs get the decimal number keyboard; the remark input keeps its
		// layout type.
		for (EditText e : new EditText[] {discountInput, paidInput, deductInput}) {
			e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		discountInput.addTextChangedListener(new SubmitDiscountWatcher(this, totalAmount, discountInput, getString(R.string.cx_discount_too_big)));
		paidInput.addTextChangedListener(new SubmitPayWatcher(this, totalAmount, 0, paidInput, getString(R.string.sh_check_tips_3), getString(R.string.sh_check_tips)));
		deductInput.addTextChangedListener(new SubmitChangeWatcher(this, 0, 0, deductInput, getString(R.string.cx_deduct_too_big), ""));
		findViewById(R.id.cxxss_tv_discount_rate).setOnClickListener(new DiscountClickListener(this));
		findViewById(R.id.cxxss_tv_back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.cxxss_tv_submit).setOnClickListener(new SubmitClickListener2(this));
		// The paid input is filled after the watchers are attached, so the paid watcher also runs
		// on this prefilled text.
		paidInput.setText(PriceUtils.formatScale("" + totalAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		// The tracker is stopped by LocateListener on a result, and again in onDestroy in case
		// none came.
		tracker = new LocationTracker(new LocateListener());
		tracker.start(this);
	}

	void updatePayType(String name) {
		payTypeText.setText(name);
	}

	void submit() {
		processor.check();
	}

	/**
	 * Amounts go out as strings of the doubles. dealAmount is rounded total − discount, and
	 * debtAmount is rounded total − discount − paid; for example, 100, 5 and 90 give 95 and 5. The
	 * login token is passed to the request, while data.token holds the current time in
	 * milliseconds. A null cmId or visitId is sent as an empty string.
	 */
	void send() {
		SaleOrderData data = new SaleOrderData();
		String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		data.token = "" + System.currentTimeMillis();
		data.cmId = cmId == null ? "" : cmId;
		data.totalAmount = "" + totalAmount;
		data.discountAmount = "" + discountAmount;
		data.dealAmount = "" + roundAmount(this, totalAmount - discountAmount);
		data.receiveAmount = "" + paidAmount;
		data.debtAmount = "" + roundAmount(this, totalAmount - discountAmount - paidAmount);
		data.useBalanceAmount = "" + deductAmount;
		data.remark = remarkInput.getText().toString();
		data.locationStr = submitInfo.locationDesc;
		data.locationType = submitInfo.locationType;
		data.empId = LoginSettings.getInstance().getUserId(this);
		data.visitImplementId = visitId == null ? "" : visitId;
		// The product lines are the JxcCacheRecord objects received in the intent.
		data.saleProducts.addAll(selectedList);
		// handler dismisses this dialog when the request thread's message arrives.
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new SaveSaleOrderRequest(token, data, checkConfirmed)).start();
	}

	@Override
	protected void onDestroy() {
		// tracker is null if onCreate never reached its creation.
		if (tracker != null) {
			tracker.stop();
		}
		super.onDestroy();
	}
}
