package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerSubmitResult;
import com.wellavan.lightapp.kehu.api.EditCustomerRequest;
import com.wellavan.lightapp.kehu.api.SaveCustomerRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.AddCustomerLinkManView;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.CMCustomerTypePickerView_vertical;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.LocationView_Vertical;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.HashMap;

/**
 * 新增客户: the add-customer form. Each field is a CMCustomView whose code is the key it is sent
 * under; a required field left empty stops the save with a hint. The save goes to
 * /app/cm/client/v2/cm_saveData.action; the saved customer is kept in the offline table and
 * handed back as the result ("cmId").
 */
public class CMAddCustomerActivity extends WqBaseActivity implements View.OnClickListener {

	public ConfirmDialog dialog;
	public View saveButton;
	public LinearLayout customFieldLayout;
	public LocationInfo selectedLocation;
	public CMCustomView addressView;
	public Handler handler;
	public ConfirmDialog confirmDialog;
	public LinearLayout linkManContainer;
	public CMCustomerTypePickerView_vertical typeView;
	/** The customer being added again (CMReAddCustomerActivity); empty for a new one. */
	String customerId = "";

	/**
	 * Hears the position picked on the map-label screen (a SelectionEvent to its return tag).
	 */
	public class MapLabelObserver implements java.util.Observer {
		final String returnTag = java.util.UUID.randomUUID().toString();

		public String getReturnTag() {
			return returnTag;
		}

		@Override
		public void update(java.util.Observable observable, Object data) {
			if (data instanceof SelectionEvent && returnTag.equals(((SelectionEvent) data).returnTo)) {
				EventCenter.getInstance().deleteObserver(this);
				onMapLabelPicked((SelectionEvent) data);
			}
		}
	}

	public MapLabelObserver mapLabelObserver = new MapLabelObserver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_add_customer);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onSaved(msg);
			}
		};
		findViewById(R.id.cac_tv_back).setOnClickListener(this);
		saveButton = findViewById(R.id.cac_tv_save);
		saveButton.setOnClickListener(this);
		findViewById(R.id.cac_tv_add_linkman).setOnClickListener(this);
		customFieldLayout = (LinearLayout) findViewById(R.id.cac_ll_fields);
		linkManContainer = (LinearLayout) findViewById(R.id.cac_ll_linkmen);
		addField("name", R.string.customer_name, true);
		addField("code", R.string.crcd_code, false);
		typeView = new CMCustomerTypePickerView_vertical(this);
		typeView.setCode("type_id");
		typeView.setLabel(getString(R.string.customerType));
		customFieldLayout.addView(typeView);
		addField("tel", R.string.crcd_phone, false);
		addField("manager", R.string.cm_manager, false);
		LocationView_Vertical locationView = new LocationView_Vertical(this);
		locationView.setLabel(getString(R.string.address));
		locationView.setCode("addr");
		locationView.setLocationListener(new LocationSelectListener(this));
		locationView.setLabelClickListener(new MapLabelClickListener(this));
		addressView = locationView;
		if (getIntent().hasExtra("customer_latitude")) {
			LocationInfo picked = new LocationInfo();
			picked.setLatitude(getIntent().getDoubleExtra("customer_latitude", 0));
			picked.setLongitude(getIntent().getDoubleExtra("customer_longitude", 0));
			locationView.onLocated(picked);
		}
		customFieldLayout.addView(locationView);
	}

	SingleTextView_vertical addField(String code, int labelId, boolean mustInput) {
		SingleTextView_vertical field = new SingleTextView_vertical(this, null);
		field.setCode(code);
		field.setLabel(getString(labelId));
		field.setMustinput(mustInput ? "1" : "0");
		customFieldLayout.addView(field);
		return field;
	}

	/**
	 * The first required field left empty, or null when all are filled.
	 */
	CMCustomView findEmptyRequiredField() {
		for (int i = 0; i < customFieldLayout.getChildCount(); i++) {
			View child = customFieldLayout.getChildAt(i);
			if (child instanceof CMCustomView) {
				CMCustomView field = (CMCustomView) child;
				if (field.isMustInput() && TextUtils.isEmpty(field.getValue().trim())) {
					return field;
				}
			}
		}
		return null;
	}

	void save() {
		CMCustomView empty = findEmptyRequiredField();
		if (empty != null) {
			dialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					String.format(getString(R.string.cac_must_input), empty.getLabel()), ConfirmDialog.STYLE_ONE_BUTTON,
					new AddCustomerClickListener(this));
			dialog.setOnDismissListener(new AddCustomerDismissListener(this));
			saveButton.setEnabled(false);
			dialog.show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < customFieldLayout.getChildCount(); i++) {
			View child = customFieldLayout.getChildAt(i);
			if (child instanceof CMCustomView) {
				params.put(((CMCustomView) child).getCode(), ((CMCustomView) child).getValue().trim());
			}
		}
		if (selectedLocation != null) {
			params.put("location", selectedLocation.getLongitude() + "," + selectedLocation.getLatitude());
			params.put("addr", selectedLocation.getAddress());
		}
		for (int i = 0; i < linkManContainer.getChildCount(); i++) {
			AddCustomerLinkManView linkMan = (AddCustomerLinkManView) linkManContainer.getChildAt(i);
			params.put("linkman" + i, linkMan.getValue());
		}
		saveButton.setEnabled(false);
		showProgressDialog(getString(R.string.cac_saving));
		if (TextUtils.isEmpty(customerId)) {
			new CustomerRequestTask(handler, new SaveCustomerRequest(auth_code, params)).start();
		} else {
			new CustomerRequestTask(handler, new EditCustomerRequest(auth_code, customerId, params)).start();
		}
	}

	void onSaved(Message msg) {
		dismissProgressDialog();
		saveButton.setEnabled(true);
		CustomerSubmitResult result = (CustomerSubmitResult) msg.obj;
		if (!result.isSuccess()) {
			CustomerToast.showToast(this, result.errorMessage);
			return;
		}
		if (!"1".equals(result.code)) {
			CustomerToast.showToastWithDuration(this, getString(R.string.cm_str_submit_failreason) + result.message,
					Toast.LENGTH_SHORT);
			return;
		}
		CustomerToast.showToastWithDuration(this, getString(R.string.cm_str_submit_success), Toast.LENGTH_SHORT);
		CustomerInfo customer = result.getCustomer();
		if (customer != null) {
			OfflineDataCache.getInstance(this).saveCustomer(customer);
		}
		Intent data = new Intent();
		data.putExtra("cmId", result.customerId);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CMCustomerTypePickerView_vertical.REQUEST_PICK_TYPE && resultCode == RESULT_OK && data != null) {
			typeView.setType((CMFilterItem) data.getSerializableExtra("cmFilterItem"));
		}
	}

	public void handleLinkManClick(View v) {
		linkManContainer.removeView((View) v.getParent() instanceof AddCustomerLinkManView ? (View) v.getParent() : v);
	}

	public void handleAddrClick(View v) {
	}

	public void handleAddrChecked(View v, boolean checked) {
	}

	/**
	 * The position picked on the map-label screen becomes the customer's location.
	 */
	void onMapLabelPicked(SelectionEvent event) {
		if (event.data instanceof LocationInfo) {
			new LocationSelectListener(this).onLocationSelected((LocationInfo) event.data);
		}
	}

	/**
	 * Called a moment after a location is picked: the form shows where the customer will be.
	 */
	void onLocationRefreshed() {
		if (selectedLocation != null) {
			((TextView) findViewById(R.id.cac_tv_position)).setText(selectedLocation.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cac_tv_back:
			back();
			break;
		case R.id.cac_tv_save:
			save();
			break;
		case R.id.cac_tv_add_linkman: {
			AddCustomerLinkManView linkMan = new AddCustomerLinkManView(this, null);
			linkMan.setLabel(getString(R.string.cm_str_contacttop));
			linkMan.setIsMain(linkManContainer.getChildCount() == 0);
			linkManContainer.addView(linkMan);
			break;
		}
		default:
			break;
		}
	}
}
