/*
 * Shows one delivery order and lets the user confirm it. loadData requests the order named by the
 * intent extra peisongId, and RequestHandler routes the detail reply to show and the confirm reply
 * to closing the screen. show fills the header, the pay button label and detailList, which
 * DeliveryDetailAdapter draws. refreshSummary totals the rows from the counts they currently hold.
 * auth_code is set in onCreate before any request uses it.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.DeliveryDetailAdapter;
import com.wellavan.lightapp.chexiao.model.DeliveryDetail;
import com.wellavan.lightapp.chexiao.model.PeiSongInfo;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.DeliveryResponse;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 配送详情：配送单头（客户、收货人、欠款）与产品行（可改实送数），确认配送；查看收款记录、去收款。
 */
public class CXPeiSongDetailActivity extends WqBaseActivity {

	class RequestHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// obj is cast to DeliveryResponse before what is checked, so every message reaching
			// this handler must carry one.
			DeliveryResponse response = (DeliveryResponse) msg.obj;
			if (msg.what == 51) {
				// The detail is shown only when info is present; a reply with code "1" but no info
				// is treated as a failure.
				if (response.isSuccess() && "1".equals(response.code) && response.info != null) {
					show(response);
				} else {
					CustomerToast.showToastWithDuration(CXPeiSongDetailActivity.this, CommonUtils.isEmpty(response.message) ? getString(R.string.net_connect_error_tips) : response.message, Toast.LENGTH_LONG);
				}
			} else if (msg.what == 52) {
				if (response.isSuccess() && "1".equals(response.code)) {
					CustomerToast.showToastWithDuration(CXPeiSongDetailActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
					// RESULT_OK tells the caller the delivery was confirmed. CXPeiSongListActivity
					// reloads its list when it receives this for request 101.
					setResult(RESULT_OK);
					finish();
				} else {
					CustomerToast.showToastWithDuration(CXPeiSongDetailActivity.this, CommonUtils.isEmpty(response.message) ? getString(R.string.cx_submit_fail) : response.message, Toast.LENGTH_LONG);
				}
			}
		}
	}

	/**
	 * Starts as an empty object, so code that reads it before the detail arrives does not meet
	 * null.
	 */
	PeiSongInfo peiSongInfo = new PeiSongInfo();
	final List<DeliveryDetail> detailList = new ArrayList<DeliveryDetail>();
	DeliveryDetailAdapter adapter;
	RequestHandler handler;
	TextView payButton;
	TextView summaryView;
	TextView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_peisong_detail);
		auth_code = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
		handler = new RequestHandler();
		headView = (TextView) findViewById(R.id.cxpsd_tv_head);
		summaryView = (TextView) findViewById(R.id.cxpsd_tv_summary);
		payButton = (TextView) findViewById(R.id.cxpsd_tv_pay);
		ListView listView = (ListView) findViewById(R.id.cxpsd_lv_details);
		adapter = new DeliveryDetailAdapter(this, detailList);
		// The adapter gets a callback holding the handler and this activity, for changes made in
		// the rows.
		adapter.setChangeListener(new DetailRefreshCallback(handler, this));
		listView.setAdapter(adapter);
		findViewById(R.id.cxpsd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cxpsd_tv_confirm).setOnClickListener(new ConfirmDistributeClickListener(this));
		findViewById(R.id.cxpsd_tv_paylist).setOnClickListener(new PayListClickListener(this));
		payButton.setOnClickListener(new ReportClickListener(this));
		loadData();
	}

	void loadData() {
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("id", getIntent().getStringExtra("peisongId"));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(51, "huoQuPeiSongDanDetail.action", auth_code, query)).start();
	}

	void show(DeliveryResponse response) {
		peiSongInfo = response.info;
		// The order's source type is given to the adapter before the rows are replaced and
		// redrawn.
		adapter.setOrderType(peiSongInfo.sourceType);
		headView.setText(peiSongInfo.cmName + "\n" + peiSongInfo.receiveName + " " + peiSongInfo.receivePhone + "\n" + peiSongInfo.receiveAddr);
		// A debt of 0 or more labels the button for collecting payment, and a negative debt labels
		// it for refund. For example, a debt of -20 shows the refund label. A debt that does not
		// parse counts as 0 and shows the pay label.
		payButton.setText(CommonUtils.parseDouble(peiSongInfo.debtAmount, 0) >= 0 ? getString(R.string.to_pay) : getString(R.string.online_refund));
		detailList.clear();
		detailList.addAll(response.details);
		adapter.notifyDataSetChanged();
		// The confirm button is shown only when CarSaleHelper allows receiving a delivery, and
		// this is rechecked on every load.
		findViewById(R.id.cxpsd_tv_confirm).setVisibility(CarSaleHelper.canReceiveDelivery() ? View.VISIBLE : View.GONE);
		refreshSummary();
	}

	/** Sums the rows as they would be delivered now: price times the count entered. */
	void refreshSummary() {
		double amount = 0;
		for (DeliveryDetail d : detailList) {
			// For example, a price of 2.5 and a count of 4 add 10 to the total. A price or count
			// that does not parse adds 0.
			amount += CommonUtils.parseDouble(d.price, 0) * CommonUtils.parseDouble(d.realCount, 0);
		}
		// The total is formatted with the configured maximum of amount decimals and with digit
		// grouping.
		summaryView.setText(getString(R.string.cx_amount) + "：" + PriceUtils.formatScaleGrouped("" + amount, PriceUtils.getAmountDecimalMaxLength(), true));
	}
}
