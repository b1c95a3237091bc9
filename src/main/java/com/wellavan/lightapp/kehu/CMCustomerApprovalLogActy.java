/*
 * Loads the approval list once when the screen opens and shows it read-only. onCreate sets the
 * adapter over items and starts the request. handleMessage takes message 27, replaces items with
 * the answer and toggles the empty view.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.ApprovalAdapter;
import com.wellavan.lightapp.kehu.adapter.ApprovalItem;
import com.wellavan.lightapp.kehu.api.ApprovalListRequest;
import com.wellavan.lightapp.kehu.api.ApprovalListResponse;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 审批记录 (startCMApproveModify): the customer approvals submitted so far, newest first, from
 * /app/cm/client/cm_approva/list.action. "approvalInfo" names the title and the approval to mark.
 */
public class CMCustomerApprovalLogActy extends WqBaseActivity {

	ApprovalItem approvalInfo;
	final ArrayList<ApprovalItem> items = new ArrayList<ApprovalItem>();
	ApprovalAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_approval_log);
		// Must come before the request below, which hands mHandler to the task.
		initializeHandler();
		approvalInfo = (ApprovalItem) getIntent().getSerializableExtra("approvalInfo");
		if (approvalInfo != null && !TextUtils.isEmpty(approvalInfo.title)) {
			((TextView) findViewById(R.id.cal_tv_title)).setText(approvalInfo.title);
		}
		findViewById(R.id.cal_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new ApprovalAdapter(this, items);
		// Rows here cannot be ticked, unlike the same adapter in the approval form.
		adapter.setSelectable(false);
		((ListView) findViewById(R.id.cal_lv_log)).setAdapter(adapter);
		showProgressDialog(getString(R.string.crcd_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		// Without an approval id, the request goes out with no parameters.
		if (approvalInfo != null && !TextUtils.isEmpty(approvalInfo.approvalId)) {
			params.put("approvalId", approvalInfo.approvalId);
		}
		new CustomerRequestTask(mHandler, new ApprovalListRequest(auth_code, params)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 27) {
			return;
		}
		dismissProgressDialog();
		ApprovalListResponse response = (ApprovalListResponse) msg.obj;
		// A failed request shows errorMessage in a toast and leaves the list and the empty view as
		// they were.
		if (!response.isSuccess()) {
			CustomerToast.showToast(this, response.errorMessage);
			return;
		}
		// Replaced rather than appended, so a repeated answer does not double the rows.
		items.clear();
		items.addAll(response.items);
		adapter.notifyDataSetChanged();
		findViewById(R.id.cal_tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
