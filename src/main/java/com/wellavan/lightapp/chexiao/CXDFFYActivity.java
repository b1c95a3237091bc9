/*
 * Payment-fee entry screen. The user picks a customer and enters an amount and a remark. commit
 * checks both, then posts a SaveCounterpartyFeeRequest on a RequestThread. The reply comes back
 * through handler as message 28 on the UI thread. On success the screen closes; otherwise it stays
 * open with the server message, or a default message, shown as a toast.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.SaveCounterpartyFeeRequest;
import com.wellavan.lightapp.chexiao.response.SubmitIdResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 兑付费用：为客户录入兑付的费用金额与说明并提交；右上角进入兑付费用记录。
 */
public class CXDFFYActivity extends WqBaseActivity {

	CustomerInfo cmInfo;
	String visitId;
	CustomerSelectView customerView;
	EditText amountEdit;
	EditText remarkEdit;

	/**
	 * Created at field init on the UI thread, so replies run there. Any message dismisses the
	 * progress dialog, but only what 28 is acted on.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 28) {
				SubmitIdResponse r = (SubmitIdResponse) msg.obj;
				// Needs both the response's own success flag and code "1". Either one failing
				// counts as a failure.
				if (r.isSuccess() && "1".equals(r.code)) {
					CustomerToast.showToastWithDuration(CXDFFYActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
					finish();
				} else {
					CustomerToast.showToastWithDuration(CXDFFYActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.cx_submit_fail) : r.message, Toast.LENGTH_LONG);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_dffy);
		cmInfo = (CustomerInfo) getIntent().getSerializableExtra("cmInfo");
		visitId = getIntent().getStringExtra("seniorVisitId");
		customerView = (CustomerSelectView) findViewById(R.id.cxdffy_tv_customer);
		amountEdit = (EditText) findViewById(R.id.cxdffy_et_amount);
		remarkEdit = (EditText) findViewById(R.id.cxdffy_et_remark);
		customerView.setCmCustomerInfo(cmInfo);
		findViewById(R.id.cxdffy_tv_back).setOnClickListener(new DffyBackClickListener(this));
		findViewById(R.id.cxdffy_tv_records).setOnClickListener(new DffyRecordsClickListener(this));
		findViewById(R.id.cxdffy_tv_submit).setOnClickListener(new DffyActionClickListener(this));
	}

	void commit() {
		// Re-read from the view because the user may have changed the customer after the initial
		// extra.
		cmInfo = customerView.getCustomer();
		if (cmInfo == null || CommonUtils.isEmpty(cmInfo.id)) {
			CustomerToast.showToastWithDuration(this, getString(R.string.cx_select_customer), Toast.LENGTH_LONG);
			return;
		}
		// Unparsable input falls back to 0. Zero, negative or non-numeric amounts are rejected,
		// for example "abc" becomes 0.
		double amount = CommonUtils.parseDouble(amountEdit.getText().toString(), 0);
		if (amount <= 0) {
			CustomerToast.showToastWithDuration(this, getString(R.string.cx_input_amount), Toast.LENGTH_LONG);
			return;
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("cm_id", cmInfo.id);
		fields.put("visit_id", visitId == null ? "" : visitId);
		// Sent as the double's string form, so an input of "12" goes out as "12.0".
		fields.put("amount", "" + amount);
		fields.put("remark", remarkEdit.getText().toString());
		showProgressDialog(getString(R.string.cx_submitting));
		// The token is read again from LoginSettings through the application instance rather than
		// reusing auth_code.
		new RequestThread(handler, new SaveCounterpartyFeeRequest(LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), fields)).start();
	}
}
