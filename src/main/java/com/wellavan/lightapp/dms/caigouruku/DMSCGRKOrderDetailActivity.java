/*
 * Shows one receipt and picks its action button from its state. onCreate wires the views and
 * buttons and keeps an OrderRequest for the id it was opened with. DetailHandler, on the main
 * thread, stores the parsed OrderDetailInfo and calls showDetail. showDetail fills the header
 * texts and line list and shows either the sign button or the rating button. onRestart reloads
 * with the same request, so coming back from the sign-off form shows the new state.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigouruku.model.OrderDetailInfo;
import com.wellavan.lightapp.dms.caigouruku.network.LoadThread;
import com.wellavan.lightapp.dms.caigouruku.network.bean.OrderDetailResponse;
import com.wellavan.lightapp.dms.caigouruku.network.bean.OrderRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购入库详情: one receipt (opened with "orderId") and its lines. A receipt waiting for sign-off
 * (FH_DQS) offers 签收评价, a signed one shows its rating.
 */
public class DMSCGRKOrderDetailActivity extends WqBaseActivity {

	OrderDetailInfo orderDetail;
	OrderRequest detailRequest;
	TextView codeView;
	TextView stateView;
	TextView signButton;
	TextView ratingButton;
	List<String> lines = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cgrk_order_detail);
		((TextView) findViewById(R.id.dcd_tv_title)).setText(R.string.dms_cgrk_detail);
		codeView = (TextView) findViewById(R.id.dcd_tv_code);
		stateView = (TextView) findViewById(R.id.dcd_tv_state);
		signButton = (TextView) findViewById(R.id.dcd_tv_sign);
		ratingButton = (TextView) findViewById(R.id.dcd_tv_rating);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		((ListView) findViewById(R.id.dcd_lv_list)).setAdapter(adapter);
		// Both buttons stay hidden until a detail arrives, since their click handlers read
		// orderDetail.id.
		signButton.setVisibility(View.GONE);
		ratingButton.setVisibility(View.GONE);
		findViewById(R.id.dcd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		signButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DMSCGRKAddQianShouPingJiaActivity.class);
				// The sign-off form reads this id under "orderId".
				intent.putExtra("orderId", orderDetail.id);
				startActivity(intent);
			}
		});
		ratingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DMSCGRKQianShouPingJiaDetailActivity.class);
				// The rating screen is given the id under "order_id", a different key from the one
				// the sign-off form reads.
				intent.putExtra("order_id", orderDetail.id);
				startActivity(intent);
			}
		});
		handler = new DetailHandler();
		// The request is built once and reused by onRestart, so the id comes only from the opening
		// intent.
		detailRequest = new OrderRequest(auth_code, getIntent().getStringExtra("orderId"));
		new OrderDetailLoadListener(this).onStart();
		new OrderDetailLoadListener(this).onResult(0);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadDetail(detailRequest);
	}

	/**
	 * Each call starts a new thread; DetailHandler receives the reply as message 1004.
	 */
	void loadDetail(OrderRequest request) {
		new LoadThread(handler, request).start();
	}

	void showDetail() {
		codeView.setText(orderDetail.code + "  " + orderDetail.title);
		stateView.setText(orderDetail.stateName + "  " + orderDetail.date);
		lines.clear();
		// The list is refilled in place because the adapter holds this same list object.
		lines.addAll(orderDetail.lines);
		adapter.notifyDataSetChanged();
		// Only FH_DQS counts as waiting; any other state, including an empty one, shows the rating
		// button.
		boolean waiting = "FH_DQS".equals(orderDetail.stateCode);
		signButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
		ratingButton.setVisibility(waiting ? View.GONE : View.VISIBLE);
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			OrderDetailResponse response = (OrderDetailResponse) msg.obj;
			// A reply without a detail object counts as a failure, and the previous detail stays
			// on screen.
			if (response.isSuccess() && "1".equals(response.code) && response.detail != null) {
				orderDetail = response.detail;
				showDetail();
			} else {
				showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
			}
		}
	}
}
