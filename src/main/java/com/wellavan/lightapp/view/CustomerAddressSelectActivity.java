/*
 * Screen that lists delivery addresses, with addressList shared with CustomerAddressAdapter. The
 * list is wired before loading starts; DataLoader fills it through CustomerAddressLoadCallback,
 * and item taps go to CustomerAddressItemClickListener.
 */
package com.wellavan.lightapp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The delivery addresses of customer "cmId"; a tap sends the address to CustomerAddressSelectView
 * and closes.
 */
public class CustomerAddressSelectActivity extends WqBaseActivity {

	/**
	 * Final and shared with the adapter, so it is filled in place rather than replaced.
	 */
	final List<CustomerAddress> addressList = new ArrayList<CustomerAddress>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_address_select);
		findViewById(R.id.cas_tv_back).setOnClickListener(new CustomerAddressBackListener(this));
		ListView listView = (ListView) findViewById(R.id.cas_lv_addresses);
		adapter = new CustomerAddressAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CustomerAddressItemClickListener(this));
		// The customer id comes from the "cmId" extra that CustomerAddressSelectView puts into the
		// intent.
		DataLoader.loadDeliveryAddresses(this, getIntent().getStringExtra("cmId"), new CustomerAddressLoadCallback(this));
	}
}
