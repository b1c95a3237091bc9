/*
 * Loads the shipments of the purchase order named by "orderId" into an expandable list, one group
 * per shipment. A progress dialog is shown, and PurchaseTask sends the query with FaHuoListHandler
 * receiving the reply. The adapter wraps deliveryList, so the list is filled in place and the
 * adapter keeps the same object.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.adapter.DeliveryOrderAdapter;
import com.wellavan.lightapp.dms.caigoudingdan.model.DeliveryOrder;
import com.wellavan.lightapp.dms.caigoudingdan.response.FaHuoQueryRequest;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseTask;

import java.util.ArrayList;
import java.util.List;

/** 发货清单: the shipments of a purchase order ("orderId"), each with its product lines. */
public class DMSFaHuoListActivity extends WqBaseActivity {

	final List<DeliveryOrder> deliveryList = new ArrayList<DeliveryOrder>();
	ExpandableListView listView;
	DeliveryOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_fahuo_list);
		listView = (ExpandableListView) findViewById(R.id.dfl_elv_list);
		adapter = new DeliveryOrderAdapter(this, deliveryList);
		listView.setAdapter(adapter);
		findViewById(R.id.dfl_tv_back).setOnClickListener(new FaHuoListBackClickListener(this));
		// The progress dialog is shown before the task starts, so it is already up when the reply
		// arrives.
		showProgressDialog("");
		new PurchaseTask(new FaHuoListHandler(this), new FaHuoQueryRequest(auth_code, getIntent().getStringExtra("orderId"))).start();
	}
}
