/*
 * Builds a form of six vertical text fields and a default checkbox, prefilled from the "address"
 * extra when one is passed. Save walks the fields in on-screen order and stops at the first
 * required field left blank, showing a tip dialog. Otherwise it posts every field under its code,
 * together with cmId, the record id when editing and the default flag, and shows a progress dialog
 * while CustomerRequestTask runs. Back always shows the exit dialog, whether or not anything was
 * typed.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;

/**
 * 新增收货地址: a delivery address of the customer "cmId" (or the "address" being edited), saved
 * through /app/cm/client/v2/cm_saveDelivery.action (DeliveryAddMessageHandler, 35). Receiver and
 * detailed address are required (tipDialog); leaving with input asks first (exitDialog).
 */
public class DeliveryAddActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * A new dialog is built on each failed check, so it only ever holds the latest missing-field
	 * message.
	 */
	public ConfirmDialog tipDialog;
	public ConfirmDialog exitDialog;
	Handler handler;
	LinearLayout fieldLayout;
	CheckBox defaultBox;
	String customerId;
	/**
	 * Null when adding; when set, the form is prefilled from it and save() also sends its id.
	 */
	CustomerAddress address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_delivery_add);
		handler = new DeliveryAddMessageHandler(this);
		customerId = getIntent().getStringExtra("cmId");
		address = (CustomerAddress) getIntent().getSerializableExtra("address");
		findViewById(R.id.cda_tv_back).setOnClickListener(this);
		findViewById(R.id.cda_tv_save).setOnClickListener(this);
		fieldLayout = (LinearLayout) findViewById(R.id.cda_ll_fields);
		defaultBox = (CheckBox) findViewById(R.id.cda_cb_default);
		// The code is the parameter name that save() posts the field's value under, so it must
		// match what the save action reads; the add order is both the display order and the
		// validation order.
		addField("linkman", R.string.cda_linkman, true, address == null ? "" : address.contactName);
		addField("mobile", R.string.cnc_mobile, false, address == null ? "" : address.mobile);
		addField("province", R.string.cda_province, false, address == null ? "" : address.province);
		addField("city", R.string.cda_city, false, address == null ? "" : address.city);
		addField("district", R.string.cda_district, false, address == null ? "" : address.district);
		addField("address", R.string.cda_address, true, address == null ? "" : address.detailAddress);
		// Only the exact string "1" ticks the box; null or any other value leaves it clear.
		defaultBox.setChecked(address != null && "1".equals(address.defaultFlag));
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.cnc_exit_ask),
				ConfirmDialog.STYLE_TWO_BUTTONS, new DeliveryAddExitDialogListener(this));
	}

	/**
	 * The view takes its required flag as the string "1" or "0", and a null value is shown as
	 * empty rather than passed on.
	 */
	void addField(String code, int labelId, boolean mustInput, String value) {
		SingleTextView_vertical field = new SingleTextView_vertical(this, null);
		field.setCode(code);
		field.setLabel(getString(labelId));
		field.setMustinput(mustInput ? "1" : "0");
		field.setValue(value == null ? "" : value);
		fieldLayout.addView(field);
	}

	void save() {
		ApiRequest request = new ApiRequest(35);
		request.path = "/app/cm/client/v2/cm_saveDelivery.action";
		request.headers.put("auth-code", auth_code);
		// Every child of fieldLayout is cast to CMCustomView, so addField must stay the only way
		// views get added to it.
		for (int i = 0; i < fieldLayout.getChildCount(); i++) {
			CMCustomView field = (CMCustomView) fieldLayout.getChildAt(i);
			// The value is trimmed before both the check and the post, so a field holding only
			// spaces counts as empty.
			String value = field.getValue().trim();
			if (field.isMustInput() && value.length() == 0) {
				tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
						String.format(getString(R.string.cac_must_input), field.getLabel()), ConfirmDialog.STYLE_ONE_BUTTON,
						new DeliveryAddCancelDialogListener(this));
				tipDialog.show();
				// Returns before anything is sent; the params already filled are dropped along
				// with the request.
				return;
			}
			request.params.put(field.getCode(), value);
		}
		request.params.put("cmId", customerId == null ? "" : customerId);
		if (address != null) {
			request.params.put("id", address.id);
		}
		// Always sent, so saving an edit with the box cleared sends "0".
		request.params.put("is_default", defaultBox.isChecked() ? "1" : "0");
		showProgressDialog(getString(R.string.cac_saving));
		new CustomerRequestTask(handler, request).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cda_tv_back) {
			exitDialog.show();
		} else if (v.getId() == R.id.cda_tv_save) {
			save();
		}
	}
}
