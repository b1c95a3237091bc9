/*
 * Lists the offline customers whose approval status is "2" as tickable rows and submits the ticked
 * ones as one approval request. onCreate builds items from the cache once. onItemClick only flips
 * the flag on the clicked item, and submit reads those flags back. The answer arrives as message
 * 28 in handleMessage, which ends the wait and re-enables submitting. approvalInfo, taken from the
 * intent or a default, supplies the title, the operateType and the customer that starts ticked.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.ApprovalAdapter;
import com.wellavan.lightapp.kehu.adapter.ApprovalItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CodeMessageResponse;
import com.wellavan.lightapp.kehu.api.NewApprovalRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户审批 (startCMApproveAdd): the customers waiting for approval ("approval_status" 2 in the
 * offline table), ticked to approve together with a remark; submitted to
 * /app/cm/client/cm_approva/newlyApprova.action. "approvalInfo" names the approval's title.
 */
public class CMApprovalAddActy extends WqBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ApprovalItem approvalInfo;
	final ArrayList<ApprovalItem> items = new ArrayList<ApprovalItem>();
	ApprovalAdapter adapter;
	EditText remarkEdit;
	View submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_approval_add);
		// Must run before submit, which hands mHandler to the request task.
		initializeHandler();
		approvalInfo = (ApprovalItem) getIntent().getSerializableExtra("approvalInfo");
		if (approvalInfo == null) {
			// Without the extra, the approval defaults to operateType "1" with no title and no
			// preselected name.
			approvalInfo = new ApprovalItem();
			approvalInfo.operateType = "1";
		}
		if (!TextUtils.isEmpty(approvalInfo.title)) {
			((TextView) findViewById(R.id.caa_tv_title)).setText(approvalInfo.title);
		}
		findViewById(R.id.caa_tv_back).setOnClickListener(this);
		submitButton = findViewById(R.id.caa_tv_submit);
		submitButton.setOnClickListener(this);
		remarkEdit = (EditText) findViewById(R.id.caa_et_remark);
		HashMap<String, String> args = new HashMap<String, String>();
		// args is passed empty; the status filter is applied here in the loop.
		for (CustomerInfo c : OfflineDataCache.getInstance(this).queryAllCustomers(args)) {
			if (!"2".equals(c.approvalStatus)) {
				continue;
			}
			ApprovalItem item = new ApprovalItem();
			item.id = c.id;
			item.name = c.name;
			item.address = c.addr;
			item.type = approvalInfo.operateType;
			// Preselection matches by name, so every waiting customer that shares that name starts
			// ticked, and a null customerName ticks none.
			item.selected = approvalInfo.customerName != null && approvalInfo.customerName.equals(c.name);
			items.add(item);
		}
		adapter = new ApprovalAdapter(this, items);
		adapter.setSelectable(true);
		ListView listView = (ListView) findViewById(R.id.caa_lv_customers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.caa_tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into items, the same list the adapter shows.
		items.get(position).selected = !items.get(position).selected;
		adapter.notifyDataSetChanged();
	}

	void submit() {
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		for (ApprovalItem item : items) {
			if (item.selected) {
				// Separators go before every entry except the first: with ids "a" and "c" ticked,
				// cmIds is "a,c", and the names follow in the same order.
				ids.append(ids.length() == 0 ? "" : ",").append(item.id);
				names.append(names.length() == 0 ? "" : ",").append(item.name);
			}
		}
		if (ids.length() == 0) {
			CustomerToast.showToastWithDuration(this, getString(R.string.caa_pick_customer), Toast.LENGTH_SHORT);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("title", TextUtils.isEmpty(approvalInfo.title) ? getString(R.string.caa_title) : approvalInfo.title);
		params.put("cmIds", ids.toString());
		params.put("cmNames", names.toString());
		params.put("remark", remarkEdit.getText().toString().trim());
		// operateType can be null when the extra carried an item without one; "1" is sent in that
		// case.
		params.put("operateType", approvalInfo.operateType == null ? "1" : approvalInfo.operateType);
		// Stays disabled until handleMessage answers, so a second tap cannot send the same
		// approval twice.
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.cac_saving));
		new CustomerRequestTask(mHandler, new NewApprovalRequest(auth_code, params)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 28) {
			return;
		}
		dismissProgressDialog();
		submitButton.setEnabled(true);
		CodeMessageResponse response = (CodeMessageResponse) msg.obj;
		// When isSuccess is false, errorMessage is shown. Otherwise the response code decides: "1"
		// closes the screen, and any other code keeps it open with the server's message after the
		// failure prefix.
		if (!response.isSuccess()) {
			CustomerToast.showToast(this, response.errorMessage);
		} else if ("1".equals(response.code)) {
			CustomerToast.showToastWithDuration(this, getString(R.string.cm_str_submit_success), Toast.LENGTH_SHORT);
			finish();
		} else {
			CustomerToast.showToastWithDuration(this, getString(R.string.cm_str_submit_failreason) + response.message,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.caa_tv_back) {
			back();
		} else if (v.getId() == R.id.caa_tv_submit) {
			submit();
		}
	}
}
