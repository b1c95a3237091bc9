/*
 * The screen shows the sign-off deliveries of one order from a single request made in onCreate. An
 * anonymous handler fills the shared items list that DeliveryInfoAdapter reads.
 */
package com.wellavan.lightapp.dms.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.order.adapter.DeliveryInfoAdapter;
import com.wellavan.lightapp.dms.order.net.OrderTask;
import com.wellavan.lightapp.dms.order.net.response.DeliveryListRequest;
import com.wellavan.lightapp.dms.order.net.response.DeliveryListResponse;
import com.wellavan.lightapp.product.model.DeliveryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收列表: the deliveries of a dealer order ("orderId"), one row per product line, grouped by
 * delivery number.
 */
public class DMSQSListActivity extends WqBaseActivity {

	String orderId;
	ListView listView;
	View emptyView;
	final List<DeliveryItem> items = new ArrayList<DeliveryItem>();
	DeliveryInfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_order_qs_list);
		orderId = getIntent().getStringExtra("orderId");
		listView = (ListView) findViewById(R.id.doq_lv_list);
		emptyView = findViewById(R.id.doq_tv_empty);
		adapter = new DeliveryInfoAdapter(this, items);
		listView.setAdapter(adapter);
		findViewById(R.id.doq_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// There is no refresh path; the list is loaded once for each time the screen opens.
		showProgressDialog("");
		new OrderTask(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();
				DeliveryListResponse response = (DeliveryListResponse) msg.obj;
				if (response.isSuccessful() && "1".equals(response.resultCode)) {
					// A good reply replaces the rows, and a failed one keeps them and shows the
					// server message or the timeout text.
					items.clear();
					items.addAll(response.items);
					adapter.notifyDataSetChanged();
				} else {
					showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				}
				// Runs after both outcomes, so a failed first load leaves the empty view showing.
				emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, new DeliveryListRequest(auth_code, orderId)).start();
	}
}
