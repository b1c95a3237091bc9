/*
 * Shows a plan's customer and remark as plain text rows and lets the user record the plan's state.
 * The state button opens a two-button dialog whose listener is given this activity. saveVisitPlan
 * sends operate "1" for the plan through VisitPlanLoader, and a non-null reply leads to
 * handleConfirm, which returns the plan to the caller with RESULT_OK. A failed request only
 * dismisses the progress dialog and leaves the screen open.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.model.VisitInfo;

import java.util.ArrayList;

/**
 * One visit plan ("visitPlanInfo", or a temporary visit of "customerInfo"): its customer and
 * content; the state button asks whether the plan is carried out (flag 1) or not (flag 0) and saves
 * it.
 */
public class VisitPlanActivity extends WqBaseActivity {

	VisitInfo visitInfo;
	ConfirmDialog dialog;
	LinearLayout fieldLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_form);
		visitInfo = (VisitInfo) getIntent().getSerializableExtra("visitPlanInfo");
		// Without a plan extra, a new VisitInfo wraps the customer from the "customerInfo" extra,
		// for a visit that has no plan behind it.
		if (visitInfo == null) {
			visitInfo = new VisitInfo();
			visitInfo.setCustomer((CustomerInfo) getIntent().getSerializableExtra("customerInfo"));
		}
		((TextView) findViewById(R.id.cf_tv_title)).setText(R.string.label_visit_42);
		findViewById(R.id.cf_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		TextView state = (TextView) findViewById(R.id.cf_tv_save);
		state.setText(R.string.vp_state);
		state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = new ConfirmDialog(VisitPlanActivity.this, getString(R.string.res_msg_tip),
						getString(R.string.vp_state_ask), ConfirmDialog.STYLE_TWO_BUTTONS,
						new VisitPlanStatusClickListener(VisitPlanActivity.this));
				dialog.show();
			}
		});
		fieldLayout = (LinearLayout) findViewById(R.id.cf_ll_fields);
		TextView customer = new TextView(this);
		customer.setPadding(20, 12, 20, 12);
		// Shows the customer's name when a customer object is set, otherwise the raw customerId.
		customer.setText(visitInfo.getCustomer() != null ? visitInfo.getCustomer().name : visitInfo.customerId);
		fieldLayout.addView(customer);
		TextView content = new TextView(this);
		content.setPadding(20, 12, 20, 12);
		content.setText(visitInfo.remark);
		fieldLayout.addView(content);
	}

	void saveVisitPlan() {
		// dialog is set only once the state button has been tapped, so the null check covers a
		// call made without it.
		if (dialog != null) {
			dialog.dismiss();
		}
		showProgressDialog("");
		// operate is always "1" here; the flag sent is whatever visitInfo.flag holds at this
		// moment.
		VisitPlanLoader.operate(this, "1", visitInfo, new VisitPlanLoader.Callback() {
			@Override
			public void onLoaded(ArrayList<VisitInfo> list) {
				dismissProgressDialog();
				// A null list means the request failed or the reply's code was not "1"; the screen
				// then stays open.
				if (list == null) {
					return;
				}
				handleConfirm(null);
			}
		});
	}

	/**
	 * Closes with the plan as changed.
	 */
	void handleConfirm(Intent data) {
		// Any extras already in data are kept, and the plan is added on top under "visitPlanInfo".
		Intent result = data != null ? data : new Intent();
		result.putExtra("visitPlanInfo", visitInfo);
		setResult(RESULT_OK, result);
		finish(true);
	}
}
