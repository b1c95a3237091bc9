/*
 * Asks the credit search for one record and fills the detail screen from the answer. onCreate
 * reads the ids and calls loadDetail. The answer comes back as message 13 to handleMessage, which
 * either shows a message line or fills the base fields and an expandable list of the party groups
 * that are not empty. addGroup keeps the titles and parties lists in step, with one entry in each
 * per shown group.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import android.widget.ExpandableListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CreditExpandableAdapter;
import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import com.wellavan.lightapp.kehu.api.CreditSearchRequest;
import com.wellavan.lightapp.kehu.api.CreditSearchResponse;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Business registration details of the credit "id" / "credit_id", as the credit search answers
 * them (/app/cm/client/cm_searchCreditData.action, 13): the base record, then its partners,
 * executives and branches. "returnTo" names the requester the screen answers to.
 */
public class CMCreditDetailActivity extends WqBaseActivity {

	String id;
	String creditId;
	String returnTo;
	/** The record shown, once the search has answered. */
	CreditInfo credit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_credit_detail);
		// Must come before loadDetail, which hands mHandler to the request task.
		initializeHandler();
		id = getIntent().getStringExtra("id");
		creditId = getIntent().getStringExtra("credit_id");
		returnTo = getIntent().getStringExtra("returnTo");
		findViewById(R.id.ccd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		loadDetail();
	}

	void loadDetail() {
		showProgressDialog(getString(R.string.ccd_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		// Missing ids are sent as empty strings, so both keys are always present.
		params.put("id", id == null ? "" : id);
		params.put("credit_id", creditId == null ? "" : creditId);
		new CustomerRequestTask(mHandler, new CreditSearchRequest(auth_code, params)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 13) {
			return;
		}
		dismissProgressDialog();
		TextView messageView = (TextView) findViewById(R.id.ccd_tv_message);
		CreditSearchResponse response = (CreditSearchResponse) msg.obj;
		// When isSuccess is false, errorMessage goes on the message line and the detail fields
		// stay unset.
		if (!response.isSuccess()) {
			messageView.setText(response.errorMessage);
			messageView.setVisibility(View.VISIBLE);
			return;
		}
		// A code other than "1", or no records at all, shows the server's message instead.
		if (!"1".equals(response.code) || response.credits == null || response.credits.isEmpty()) {
			messageView.setText(response.message);
			messageView.setVisibility(View.VISIBLE);
			return;
		}
		// Only the first record is shown when several come back.
		credit = response.credits.get(0);
		((TextView) findViewById(R.id.ccd_tv_name)).setText(credit.name);
		((TextView) findViewById(R.id.ccd_tv_oper_name)).setText(credit.operName);
		((TextView) findViewById(R.id.ccd_tv_status)).setText(credit.status);
		((TextView) findViewById(R.id.ccd_tv_econ_kind)).setText(credit.econKind);
		((TextView) findViewById(R.id.ccd_tv_regist_capi)).setText(credit.registCapi);
		((TextView) findViewById(R.id.ccd_tv_start_date)).setText(credit.startDate);
		((TextView) findViewById(R.id.ccd_tv_addresses)).setText(credit.addresses);
		((TextView) findViewById(R.id.ccd_tv_scope)).setText(credit.scope);
		messageView.setVisibility(View.GONE);
		// 股东, 高管, 分支机构: the groups that hold someone.
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<ArrayList<CreditInfo.CreditParty>> parties = new ArrayList<ArrayList<CreditInfo.CreditParty>>();
		addGroup(titles, parties, R.string.ccd_partners, credit.partners);
		addGroup(titles, parties, R.string.ccd_employees, credit.employees);
		addGroup(titles, parties, R.string.ccd_branches, credit.branches);
		CreditExpandableAdapter adapter = new CreditExpandableAdapter(this);
		adapter.setData(titles, parties);
		ExpandableListView partiesView = (ExpandableListView) findViewById(R.id.ccd_elv_parties);
		partiesView.setAdapter(adapter);
		// Every group is expanded up front so that all parties are visible without tapping.
		for (int i = 0; i < titles.size(); i++) {
			partiesView.expandGroup(i);
		}
		// The list is hidden when no group has anyone in it.
		partiesView.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
	}

	void addGroup(ArrayList<String> titles, ArrayList<ArrayList<CreditInfo.CreditParty>> parties, int titleId,
			ArrayList<CreditInfo.CreditParty> list) {
		// Null and empty lists add nothing, so group indexes stay dense. With no partners but two
		// branches, for example, the branch heading is titles index 0 and its list is parties
		// index 0.
		if (list != null && !list.isEmpty()) {
			titles.add(getString(titleId));
			parties.add(list);
		}
	}
}
