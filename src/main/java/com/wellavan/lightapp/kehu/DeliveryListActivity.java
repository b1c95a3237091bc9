/*
 * Shows one customer's delivery addresses in a pull-to-refresh list whose rows offer delete,
 * set-default and edit through DeliveryListItemActionListener. Every action sends its request
 * through CustomerRequestTask to the single DeliveryListMessageHandler. The positions the row
 * actions pass in index straight into addresses, the same list the adapter was built on. Adding
 * and editing open DeliveryAddActivity for a result, and only result code 101 reloads the list.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.adapter.DeliveryAddressAdapter;
import com.wellavan.lightapp.kehu.api.DeleteDeliveryRequest;
import com.wellavan.lightapp.kehu.api.DeliveryListRequest;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收货地址: the delivery addresses of the customer "cmId" (DeliveryListMessageHandler: 31 list,
 * 36 delete, 37 set default); the add button opens DeliveryAddActivity.
 */
public class DeliveryListActivity extends WqBaseActivity implements View.OnClickListener {

	public ConfirmDialog deleteDialog;
	public int selectedPosition;
	/**
	 * Handed to the adapter at creation; deleteAddress, setDefaultAddress and editAddress index it
	 * by row position, so it must match the rows shown.
	 */
	public ArrayList<CustomerAddress> addresses = new ArrayList<CustomerAddress>();
	public DeliveryAddressAdapter adapter;
	public View contentLayout;
	public NoNetView noNetView;
	public CustomListview listView;
	Handler handler;
	String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_delivery_list);
		handler = new DeliveryListMessageHandler(this);
		customerId = getIntent().getStringExtra("cmId");
		findViewById(R.id.cdl_tv_back).setOnClickListener(this);
		findViewById(R.id.cdl_tv_add).setOnClickListener(this);
		contentLayout = findViewById(R.id.cdl_ll_content);
		noNetView = (NoNetView) findViewById(R.id.cdl_nnv_error);
		listView = (CustomListview) findViewById(R.id.cdl_lv_addresses);
		adapter = new DeliveryAddressAdapter(this, addresses);
		adapter.setButtonVisibility(true, true);
		adapter.setActionListener(new DeliveryListItemActionListener(this));
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new DeliveryListRefreshListener(this));
		// The first load runs as soon as the screen is built.
		loadAddresses();
	}

	public void loadAddresses() {
		showProgressDialog(getString(R.string.crcd_loading));
		new CustomerRequestTask(handler, new DeliveryListRequest(auth_code, customerId)).start();
	}

	/**
	 * Position must be a valid index into addresses, or get() throws IndexOutOfBoundsException; a
	 * null cmId is put into the map as it is.
	 */
	public void deleteAddress(int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", addresses.get(position).id);
		params.put("cmId", customerId);
		showProgressDialog(getString(R.string.cac_saving));
		new CustomerRequestTask(handler, new DeleteDeliveryRequest(auth_code, params)).start();
	}

	/**
	 * Reposts the whole stored record to the same save action DeliveryAddActivity uses, with every
	 * field under the same names and only is_default forced to "1". The server therefore gets a
	 * full address, not just the flag.
	 */
	public void setDefaultAddress(int position) {
		CustomerAddress address = addresses.get(position);
		ApiRequest request = new ApiRequest(37);
		request.path = "/app/cm/client/v2/cm_saveDelivery.action";
		request.headers.put("auth-code", auth_code);
		request.params.put("id", address.id);
		request.params.put("cmId", customerId);
		request.params.put("linkman", address.contactName);
		request.params.put("mobile", address.mobile);
		request.params.put("province", address.province);
		request.params.put("city", address.city);
		request.params.put("district", address.district);
		request.params.put("address", address.detailAddress);
		request.params.put("is_default", "1");
		showProgressDialog(getString(R.string.cac_saving));
		new CustomerRequestTask(handler, request).start();
	}

	public void editAddress(int position) {
		Intent intent = new Intent(this, DeliveryAddActivity.class);
		intent.putExtra("cmId", customerId);
		intent.putExtra("address", addresses.get(position));
		// Uses the same request code 1 as adding, so onActivityResult cannot tell an edit from an
		// add.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode; any other result, including backing out,
		// leaves the list as it is.
		if (resultCode == 101) {
			loadAddresses();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cdl_tv_back) {
			back();
		} else if (v.getId() == R.id.cdl_tv_add) {
			Intent intent = new Intent(this, DeliveryAddActivity.class);
			intent.putExtra("cmId", customerId);
			startActivityForResult(intent, 1);
		}
	}
}
