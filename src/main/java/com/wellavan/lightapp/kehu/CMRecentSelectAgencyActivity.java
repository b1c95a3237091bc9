/*
 * Lets the user pick dealers from a list. The dealers picked earlier come in as "selectedList" and
 * are shown first. The server's dealer list is then requested with an empty keyword, and
 * RecentAgencyHandler receives the answer. Picking is tracked in `selectedList`, which the list
 * listener and the handler share with this activity. The ok button returns that list as the
 * result.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import android.widget.TextView;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;

/**
 * Dealers to pick from ("selectedList": the ones picked before, listed first): the dealers come
 * from ksfCus_getDealerDataList (23); 确定 answers the picked ones as "selectedList".
 */
public class CMRecentSelectAgencyActivity extends WqBaseActivity {

	/**
	 * The rows the adapter shows; the previously picked dealers are added here first, and the
	 * handler can add to it when the answer arrives.
	 */
	public ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	public CustomerListAdapter adapter;
	/**
	 * Holds the same CustomerInfo objects as customerList for the pre-picked dealers, so a
	 * `selected` flag changed on a row also changes the object in this list.
	 */
	public ArrayList<CustomerInfo> selectedList = new ArrayList<CustomerInfo>();
	public TextView okButton;
	Handler handler;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_recent_agency);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		okButton = (TextView) findViewById(R.id.customer_topbar_tv_right);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The list goes back as a Serializable extra, so the caller gets a copy, and the
				// flags it carries are the ones set at the moment of the tap.
				data.putExtra("selectedList", selectedList);
				setResult(RESULT_OK, data);
				finish(true);
			}
		});
		// Each pre-picked dealer is marked selected before it is shown, so the adapter draws it as
		// already checked.
		Object picked = getIntent().getSerializableExtra("selectedList");
		if (picked instanceof ArrayList) {
			for (CustomerInfo c : (ArrayList<CustomerInfo>) picked) {
				c.selected = true;
				selectedList.add(c);
				customerList.add(c);
			}
		}
		ListView list = new ListView(this);
		// the rows start at position 1, as the item listener counts them
		list.addHeaderView(new View(this));
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(list);
		adapter = new CustomerListAdapter(this, customerList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AgencySelectItemClickListener(this));
		// The count shown is the number of dealers picked on entry, e.g. three passed in gives a
		// "(3)" suffix.
		okButton.setText(getString(R.string.ok) + "(" + selectedList.size() + ")");
		handler = new RecentAgencyHandler(this);
		// Request kind 23 is the number the handler uses to recognise this answer.
		ApiRequest request = new ApiRequest(23);
		request.path = "/app/ksf/client/ksfCus_getDealerDataList.action";
		request.headers.put("auth-code", auth_code);
		request.params.put("keyword", "");
		new CustomerRequestTask(handler, request).start();
	}

	/**
	 * The list without a second row of the same dealer (the first one stays).
	 */
	public ArrayList<CustomerInfo> removeDuplicates(ArrayList<CustomerInfo> list) {
		// Keeps the first dealer with each id, in list order. For ids a, b, a the result is a, b.
		// HashSet.add returns false on a repeat, and that is what drops it. A null id counts as
		// one id like any other.
		ArrayList<CustomerInfo> result = new ArrayList<CustomerInfo>();
		java.util.HashSet<String> ids = new java.util.HashSet<String>();
		for (CustomerInfo c : list) {
			if (ids.add(c.id)) {
				result.add(c);
			}
		}
		return result;
	}
}
