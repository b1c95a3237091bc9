/*
 * Lists the payments and refunds of one bill. load sends a query with the bill id and type taken
 * from the intent, and handler puts the reply into payments, which PayListAdapter draws. The retry
 * button repeats load. Every reply, whatever its what value, ends the list's refresh state and
 * closes the progress dialog.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.PayListAdapter;
import com.wellavan.lightapp.chexiao.model.ContactInfo;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.DeliveryResponse;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收款记录：一张单据（billId、billType）的收款与退款。
 */
public class CXPayListActivity extends WqBaseActivity {

	final List<ContactInfo> payments = new ArrayList<ContactInfo>();
	PayListAdapter adapter;
	CustomListview listView;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.onRefreshComplete();
			if (msg.what == 53) {
				DeliveryResponse response = (DeliveryResponse) msg.obj;
				// The list is cleared before the result is checked, so a failed reload shows an
				// empty list with the error toast instead of stale rows.
				payments.clear();
				if (response.isSuccess() && "1".equals(response.code)) {
					payments.addAll(response.payments);
				} else {
					// A null or empty server message falls back to the network error text.
					showToast(response.message == null || response.message.length() == 0 ? getString(R.string.net_connect_error_tips) : response.message);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_list_activity);
		listView = (CustomListview) findViewById(R.id.pay_list);
		adapter = new PayListAdapter(this, payments);
		listView.setAdapter(adapter);
		findViewById(R.id.pay_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.pay_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		load();
	}

	void load() {
		HashMap<String, String> query = new HashMap<String, String>();
		// The extras are read again on each load, so retry sends the same bill as the first load.
		query.put("bill_id", getIntent().getStringExtra("billId"));
		query.put("bill_type", getIntent().getStringExtra("billType"));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(53, "huoQuShouKuanList.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}
}
