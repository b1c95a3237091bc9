package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.LabelViewH;

/**
 * Details of the customer "cmId", as the offline customer table holds them.
 */
public class CRCDetailsActivity extends WqBaseActivity {

	String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crc_details);
		customerId = getIntent().getStringExtra("cmId");
		findViewById(R.id.crcd_tv_back).setOnClickListener(new CRCDetailsBackListener(this));
		CustomerInfo customer = OfflineDataCache.getInstance(this).getCustomer(customerId);
		if (customer != null) {
			((TextView) findViewById(R.id.crcd_tv_title)).setText(customer.name);
			LinearLayout fields = (LinearLayout) findViewById(R.id.crcd_ll_fields);
			addField(fields, R.string.crcd_code, customer.code);
			addField(fields, R.string.crcd_address, customer.addr);
			addField(fields, R.string.crcd_phone, customer.phone);
		}
	}

	private void addField(LinearLayout fields, int labelId, String value) {
		LabelViewH field = new LabelViewH(this);
		field.setLabel(getString(labelId));
		field.setValue(value);
		fields.addView(field);
	}
}
