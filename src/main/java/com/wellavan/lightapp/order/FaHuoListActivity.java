/*
 * Lists an order's delivery notes. onCreate binds an expandable adapter to groupList, shows a
 * loading dialog and starts command 1028 with the orderId from the Intent, and replies go to
 * FaHuoListHandler. Tapping a group opens FaHuoDanDetailActivity for that delivery.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.order.adapter.DeliveryExpandableAdapter;
import com.wellavan.lightapp.order.model.OrderDelivery;
import com.wellavan.lightapp.order.net.OrderCommand;
import com.wellavan.lightapp.order.net.OrderReportThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个订单的发货单：每张发货单一组，展开为发货商品；点击组看发货单详情。
 */
public class FaHuoListActivity extends WqBaseActivity {

	ExpandableListView listView;
	DeliveryExpandableAdapter adapter;
	/**
	 * Shared with the adapter, so it is changed in place.
	 */
	final List<OrderDelivery> groupList = new ArrayList<OrderDelivery>();
	private FaHuoListHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_fahuo_list);
		handler = new FaHuoListHandler(this);
		((TextView) findViewById(R.id.order_topbar_tv_center)).setText(R.string.order_fahuo_title);
		findViewById(R.id.order_topbar_img_left).setOnClickListener(new FaHuoListBackListener(this));
		listView = (ExpandableListView) findViewById(R.id.order_fahuo_lv);
		adapter = new DeliveryExpandableAdapter(this, groupList);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Intent intent = new Intent(mContext, FaHuoDanDetailActivity.class);
				// The group's id is passed under deliveryId, the key FaHuoDanDetailActivity reads.
				intent.putExtra("deliveryId", groupList.get(groupPosition).id);
				startActivity(intent);
				// Returning true consumes the tap, so the list does not expand or collapse the
				// group itself.
				return true;
			}
		});
		// Shown before the request starts, so the screen shows progress while the list loads.
		showProgressDialog(getString(R.string.compons_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing orderId is sent as "".
		params.put("orderId", getIntent().getStringExtra("orderId") == null ? "" : getIntent().getStringExtra("orderId"));
		new OrderReportThread(handler, new OrderCommand(1028, "/app/order/client/v1/getDeliveryList.action", auth_code,
				params)).start();
	}
}
