/*
 * Shows one contact passed in the "linkman" intent extra as a title plus a column of label/value
 * rows, and turns the customer row into a link to that customer's details screen. onCreate reads
 * the extra, wires the back button, then builds each row through addField, which returns the row
 * it added so the caller can attach behaviour to it.
 */
package com.wellavan.lightcrm.linkman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.view.LabelViewH;
import com.wellavan.lightcrm.linkman.model.LinkManItem;

/**
 * 联系人详情: the contact "linkman" (a LinkManItem): name, phones, position and customer; the
 * customer row opens the customer's details.
 */
public class CMLinkManDetailActivity extends WqBaseActivity {

	public LinkManItem linkman;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_linkman_detail);
		// Null when the extra is missing; the back button is wired before the null check so the
		// screen can still be left.
		linkman = (LinkManItem) getIntent().getSerializableExtra("linkman");
		findViewById(R.id.cld_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		if (linkman == null) {
			return;
		}
		((TextView) findViewById(R.id.cld_tv_title)).setText(linkman.name);
		LinearLayout fields = (LinearLayout) findViewById(R.id.cld_ll_fields);
		addField(fields, R.string.cnc_name, linkman.name);
		addField(fields, R.string.cnc_mobile, linkman.mobile);
		addField(fields, R.string.crcd_phone, linkman.tel);
		addField(fields, R.string.cnc_position, linkman.position);
		addField(fields, R.string.cnc_email, linkman.email);
		// addField returns the row it added, so only the customer row takes a click listener.
		LabelViewH customer = addField(fields, R.string.customer_name, linkman.customerName);
		customer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CMLinkManDetailActivity.this, CRCDetailsActivity.class);
				// The customer's id travels as "cmId"; a null customerId is passed on as is.
				intent.putExtra("cmId", linkman.customerId);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
	}

	LabelViewH addField(LinearLayout fields, int labelId, String value) {
		LabelViewH field = new LabelViewH(this);
		field.setLabel(getString(labelId));
		// Null or empty values show as a blank value rather than the text "null".
		field.setValue(TextUtils.isEmpty(value) ? "" : value);
		fields.addView(field);
		return field;
	}
}
